/*
 * Holds the key of a taxi request, exposed only through its getter.
 */
package ir.telrovik.passenger.models;

public class ClsTaxiRequest {

    String taxi_request_pk;

    public String getTaxi_request_pk() {
        return taxi_request_pk;
    }

}
