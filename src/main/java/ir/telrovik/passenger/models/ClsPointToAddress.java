/*
 * Holds one read-only address string. With no constructor or setter, the field stays null unless
 * it is set by reflection.
 */
package ir.telrovik.passenger.models;

public class ClsPointToAddress {
    private String address;

    public String getAddress() {
        return address;
    }
}
