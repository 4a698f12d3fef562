/*
 * Holds a trip's cost figures: distance and duration, each as text and as a number, plus
 * calculated, final and deduced prices, all read through getters. It is Serializable, so it can
 * travel inside ClsDriverInfo and ClsDriverInfoPatch when they are serialized.
 */
package ir.telrovik.passenger.models;

import java.io.Serializable;

public class ClsCost implements Serializable {
    private String distance_text;
    private Integer distance_value;
    private String duration_text;
    private Integer duration_value;
    private Integer calculated_price_value;
    private Integer final_price_value;
    private Integer deduced_price_value;

    /**
     * Sets only the three price fields. No setter exists, so distance and duration stay null
     * unless something outside fills them by reflection.
     */
    public ClsCost(Integer calculated_price_value, Integer final_price_value, Integer deduced_price_value) {
        this.calculated_price_value = calculated_price_value;
        this.final_price_value = final_price_value;
        this.deduced_price_value = deduced_price_value;
    }

    public Integer getFinal_price_value() {
        return final_price_value;
    }

    public Integer getCalculated_price_value() {
        return calculated_price_value;
    }

    public Integer getDeduced_price_value() {
        return deduced_price_value;
    }

    public Integer getDuration_value() {
        return duration_value;
    }

    public String getDuration_text() {
        return duration_text;
    }


    public Integer getDistance_value() {
        return distance_value;
    }


    public String getDistance_text() {
        return distance_text;
    }

}
