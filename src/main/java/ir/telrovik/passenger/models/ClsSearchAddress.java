/*
 * Stores a searched place in the SearchAddress table as a title, a point and a description, with
 * matching Gson keys. Its values are read through getters only.
 */
package ir.telrovik.passenger.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SearchAddress")
public class ClsSearchAddress {
    /**
     * ORMLite assigns this id when the row is inserted.
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", generatedId = true)
    int id;
    /**
     * unique = true makes the database reject a second row with the same title, so inserting a
     * repeated title fails at that constraint.
     */
    @SerializedName("title")
    @DatabaseField(columnName = "title", unique = true)
    String title;
    @SerializedName("lat")
    @DatabaseField(columnName = "lat")
    Double lat;
    @SerializedName("lng")
    @DatabaseField(columnName = "lng")
    Double lng;
    @SerializedName("description")
    @DatabaseField(columnName = "description")
    String description;

    public String getTitle() {
        return title;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getDescription() {
        return description;
    }
}
