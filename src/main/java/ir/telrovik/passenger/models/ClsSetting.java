/*
 * Holds app-wide settings: about text, tracking interval, support phone, region data version, the
 * latest and the oldest supported app versions with a download URL, and a server epoch. Values are
 * read only through getters; nothing in the class sets them.
 */
package ir.telrovik.passenger.models;

public class ClsSetting {

    private String passenger_about_us;

    private int passenger_tracking_interval;

    private String support_center_tel;

    private int region_version;

    /**
     * Versions are floats, so 1.10 and 1.1 are the same value and cannot be told apart.
     */
    private float passenger_latest_android_app_version;
    private String passenger_latest_android_app_url;
    private long server_epoch;
    private float passenger_latest_android_supported_version;

    /**
     * Returns the same field as getPassenger_latest_android_app_version.
     */
    public float getLatest_android_app_version() {
        return passenger_latest_android_app_version;
    }

    public float getPassenger_latest_android_supported_version() {
        return passenger_latest_android_supported_version;
    }

    public String getPassenger_latest_android_app_url() {
        return passenger_latest_android_app_url;
    }

    /**
     * Returns passenger_tracking_interval, the same value that getPassenger_tracking_interval
     * returns.
     */
    public int getUpdateInterval() {return passenger_tracking_interval;}

    public String getPassenger_about_us() {return passenger_about_us;}

    public int getRegion_version() {return region_version;}

    public float getPassenger_latest_android_app_version() {
        return passenger_latest_android_app_version;
    }

    public int getPassenger_tracking_interval() {
        return passenger_tracking_interval;
    }

    public String getSupport_center_tel() {
        return support_center_tel;
    }

    public long getServer_epoch() {
        return server_epoch;
    }
}
