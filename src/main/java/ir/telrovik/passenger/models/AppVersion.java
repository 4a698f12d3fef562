/*
 * Holds an app version string and its update URL as two public mutable fields.
 */
package ir.telrovik.passenger.models;

public class AppVersion {
    public String version;
    public String update_url;


}
