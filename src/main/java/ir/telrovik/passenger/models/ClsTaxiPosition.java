/*
 * Holds a taxi's position together with its estimated arrival duration and distance. All four
 * values are set once by the constructor and read through getters.
 */
package ir.telrovik.passenger.models;

public class ClsTaxiPosition {
    private double lat;
    private double lng;
    private int estimated_arrival_duration;
    private int estimated_arrival_distance;

    public ClsTaxiPosition(double lat, double lng, int estimated_arrival_duration, int estimated_arrival_distance) {
        this.lat = lat;
        this.lng = lng;
        this.estimated_arrival_duration = estimated_arrival_duration;
        this.estimated_arrival_distance = estimated_arrival_distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Returns the estimated_arrival_duration field under a "time" name; there is no separate time
     * field.
     */
    public int getEstimated_arrival_time() {
        return estimated_arrival_duration;
    }

    public int getEstimated_arrival_distance() {
        return estimated_arrival_distance;
    }

}
