/*
 * Holds a taxi request's key, message, source and destination points, and their text addresses.
 */
package ir.telrovik.passenger.models;

import com.google.android.gms.maps.model.LatLng;

public class TaxiRequest {
    public String pk;
    public String message;
    public LatLng srcPoint;
    public LatLng dstPoint;
    public String src_text_address;
    /**
     * Starts as an empty string, while the other reference fields start as null.
     */
    public String dst_text_address = "";

}
