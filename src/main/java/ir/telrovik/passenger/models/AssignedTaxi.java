/*
 * Groups an assigned taxi's driver and car details with its arrival estimate and distance to the
 * passenger, all kept as public strings.
 */
package ir.telrovik.passenger.models;

public class AssignedTaxi {
    public Taxi assigned_taxi;
    public String estimated_arrival_duration;
    public String distance_to_passenger;


    /**
     * Non-static inner class, so each Taxi instance needs an enclosing AssignedTaxi instance to be
     * created.
     */
    public class Taxi {
        public String driver_mobile_num;
        public String driver_name;
        public String car_type;
        public String car_plate_number;
        public String pk;
    }
}
