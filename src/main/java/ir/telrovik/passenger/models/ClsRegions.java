/*
 * Describes a region and is mapped two ways: to JSON keys through Gson and to the Regions table
 * through ORMLite. Region id, name, zone, strict flag, centre latitude and longitude, and polygon
 * are stored as columns. The center array exists only on the JSON side.
 */
package ir.telrovik.passenger.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Regions")
public class ClsRegions {
    /**
     * ORMLite generates this id on insert, so it is a local row key separate from region_id.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", generatedId = true)
    int id;

    @SerializedName("region_id")
    @DatabaseField(columnName = "region_id")
    public Integer region_id;

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    public String name;
    @SerializedName("zone")
    @DatabaseField(columnName = "zone")
    public String zone;
    /**
     * This array has no DatabaseField, so it is not saved with the row. The stored centre lives in
     * center_lat and center_lng, which are set through their setters.
     */
    @SerializedName("center")
    public Double[] center;
    @SerializedName("center_lat")
    @DatabaseField(columnName = "center_lat")
    private Double center_lat;
    @SerializedName("center_lng")
    @DatabaseField(columnName = "center_lng")
    private Double center_lng;
    /**
     * Saved into one column with Java serialization, so the whole nested array is written and read
     * back as a unit and its points cannot be queried one by one.
     */
    @SerializedName("polygon")
    @DatabaseField(columnName = "polygon", dataType = DataType.SERIALIZABLE)
    public Double[][] polygon;
    @SerializedName("strict_zone")
    @DatabaseField(columnName = "strict_zone")
    public Boolean strict_zone;

    public Double getCenterLat() {
        return this.center_lat;
    }

    public Double getCenterLng() {
        return this.center_lng;
    }

    public void setCenterLat(Double center_lat) {
        this.center_lat = center_lat;
    }

    public void setCenterLng(Double center_lng) {
        this.center_lng = center_lng;
    }

}
