/*
 * Carries the driver and car details for a trip: name, phone, car type and colour, a plate split
 * into four parts, picture and tracking URLs, cost, trip code, last known position and a creation
 * date. Every value comes in through the single constructor and is read back through a getter;
 * there are no setters. Because it is Serializable, an instance can be passed whole wherever Java
 * serialization is used, and its nested ClsCost is Serializable too.
 */
package ir.telrovik.passenger.models;

import java.io.Serializable;

public class ClsDriverInfo implements Serializable {
    private String type;
    private String driver_mobile_num;
    private String driver_name;
    private String car_type;
    private String car_color;
    /**
     * Plate parts one, three and four are ints and part two is a String, so an int part cannot
     * keep leading zeros (for example, 07 is stored as 7).
     */
    private int car_plate_1;
    private String car_plate_2;
    private int car_plate_3;
    private int car_plate_4;
    private String driver_picture_url;
    private String tracking_url;
    private ClsCost cost;
    private int trip_code;
    /**
     * Longitude is declared before latitude, both here and in the constructor, so callers must
     * pass lng first.
     */
    private double driver_latest_location_lng;
    private double driver_latest_location_lat;
    private String date_created;

    public ClsCost getCost() {
        return cost;
    }

    public String getType() {
        return type;
    }

    public String getDriver_mobile_num() {
        return driver_mobile_num;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getCar_type() {
        return car_type;
    }

    public String getCar_color() {
        return car_color;
    }

    public int getCar_plate_1() {
        return car_plate_1;
    }

    public String getCar_plate_2() {
        return car_plate_2;
    }

    public int getCar_plate_3() {
        return car_plate_3;
    }

    public int getCar_plate_4() {
        return car_plate_4;
    }

    public String getDriver_picture_url() {
        return driver_picture_url;
    }

    public String getTracking_url() {
        return tracking_url;
    }

    public int getTrip_code() {
        return trip_code;
    }

    public double getDriver_latest_location_lng() {
        return driver_latest_location_lng;
    }

    public double getDriver_latest_location_lat() {
        return driver_latest_location_lat;
    }

    public String getDate_created() {
        return date_created;
    }

    /**
     * Copies each argument, in order, to the field with the same name. The cost reference is
     * assigned directly, so later changes to that ClsCost object show through getCost.
     */
    public ClsDriverInfo(
            String type,
            String driver_mobile_num,
            String driver_name,
            String car_type,
            String car_color,
            int car_plate_1,
            String car_plate_2,
            int car_plate_3,
            int car_plate_4,
            String driver_picture_url,
            String tracking_url,
            ClsCost cost,
            int trip_code,
            double driver_latest_location_lng,
            double driver_latest_location_lat,
            String date_created) {
        this.type=type;
        this.driver_mobile_num=driver_mobile_num;
        this.driver_name=driver_name;
        this.car_type=car_type;
        this.car_color=car_color;
        this.car_plate_1=car_plate_1;
        this.car_plate_2=car_plate_2;
        this.car_plate_3=car_plate_3;
        this.car_plate_4=car_plate_4;
        this.driver_picture_url=driver_picture_url;
        this.tracking_url=tracking_url;
        this.cost=cost;
        this.trip_code=trip_code;
        this.driver_latest_location_lng=driver_latest_location_lng;
        this.driver_latest_location_lat=driver_latest_location_lat;
        this.date_created=date_created;
    }
}
