/*
 * Holds a service type and an array of lat/lng pairs, each stored as a Coordinates object.
 */
package ir.telrovik.passenger.models;

public class ClsOnlineTaxi {

    String service_type;
    Coordinates[] coordinates;

    public String getService_type() {
        return service_type;
    }

    public Coordinates[] getCoordinates() {
        return coordinates;
    }

    /**
     * Non-static inner class, so each Coordinates needs an enclosing ClsOnlineTaxi. Its lat and
     * lng are boxed Doubles and may be null.
     */
    public class Coordinates {
        Double lat;
        Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }
    }

}
