/*
 * Carries the same driver, car, cost and location data as ClsDriverInfo, plus its own price
 * fields, a taxi request key and a message. The constructor takes the same sixteen arguments as
 * ClsDriverInfo's and fills the matching fields. The five extra fields have getters, but nothing
 * in this class writes them. Like its nested ClsCost, it is Serializable.
 */
package ir.telrovik.passenger.models;

import java.io.Serializable;

public class ClsDriverInfoPatch implements Serializable {
    /**
     * These prices are kept apart from the ones inside cost. getCalculated_price_value reads this
     * field, not the one in cost, and returns null unless the field is set outside the
     * constructor, for example by reflection.
     */
    private Integer calculated_price_value;
    private Integer final_price_value;
    private Integer deduced_price_value;
    /**
     * These reference fields default to null. Callers reading taxi_request_pk or message from an
     * object built by the constructor must handle null.
     */
    private String taxi_request_pk;
    private String message;
    private String type;
    private String driver_mobile_num;
    private String driver_name;
    private String car_type;
    private String car_color;
    private int car_plate_1;
    private String car_plate_2;
    private int car_plate_3;
    private int car_plate_4;
    private String driver_picture_url;
    private String tracking_url;
    private ClsCost cost;
    private int trip_code;
    private double driver_latest_location_lng;
    private double driver_latest_location_lat;
    private String date_created;

    public Integer getCalculated_price_value() {
        return calculated_price_value;
    }

    public Integer getFinal_price_value() {
        return final_price_value;
    }

    public Integer getDeduced_price_value() {
        return deduced_price_value;
    }

    public String getTaxi_request_pk() {
        return taxi_request_pk;
    }

    public ClsCost getCost() {
        return cost;
    }

    public String getMessage() {
        return message;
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
     * Longitude comes before latitude in the argument list, matching the field order. Swapping the
     * two arguments compiles without error but stores the position with its coordinates reversed.
     */
    public ClsDriverInfoPatch(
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
