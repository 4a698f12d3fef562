/*
 * Copies a Location's provider, coordinates, accuracy and time into plain fields that Gson can
 * write as JSON, and builds a new Location back from them. Other Location data, such as altitude,
 * speed or bearing, is not kept and comes back unset.
 */
package ir.telrovik.passenger.models;

import android.location.Location;

/**
 * The parts of a Location that SessionStore keeps as Gson JSON.
 */
public class MyLocation {
    private String provider;
    private double latitude;
    private double longitude;
    private float accuracy;
    private long time;

    public MyLocation(Location location) {
        provider = location.getProvider();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        time = location.getTime();
    }

    public Location getLocation() {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(time);
        return location;
    }
}
