/*
 * Holds a single Serializable type string with only a getter, so the field stays null unless it is
 * set by reflection.
 */
package ir.telrovik.passenger.models;

import java.io.Serializable;

public class ClsPushType implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

}
