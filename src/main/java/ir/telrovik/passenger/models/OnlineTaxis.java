/*
 * Describes an online taxi's position, course, status code and speed, all stored as strings.
 */
package ir.telrovik.passenger.models;

import com.google.android.gms.maps.model.LatLng;

public class OnlineTaxis {

    private String lat;
    private String lng;
    public String course;
    public String status_code;
    public String speed;

    /**
     * Parses lat and lng into a new LatLng on each call. A null value throws NullPointerException,
     * and text that is not a number throws NumberFormatException.
     */
    public LatLng getLocation() {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

}
