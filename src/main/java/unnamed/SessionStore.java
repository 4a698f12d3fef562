/*
 * Persists the passenger's session in the private SharedPreferences file RidePassenger. The
 * selected taxi, cost, settings, passenger, last location and taxi request are stored as Gson JSON
 * strings, while state, flags, counters, the request id and the time offset are stored as plain
 * values. Each instance writes through one editor made in the constructor, and prefs is static, so
 * building a new instance replaces it for all users. VersionStore uses the same file, which logout
 * relies on to keep the version across a full clear.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.gson.Gson;

import ir.telrovik.passenger.models.ClsCost;
import ir.telrovik.passenger.models.ClsDriverInfo;
import ir.telrovik.passenger.models.ClsPassenger;
import ir.telrovik.passenger.models.ClsSetting;
import ir.telrovik.passenger.models.MyLocation;
import ir.telrovik.passenger.models.State;
import ir.telrovik.passenger.models.TaxiRequest;

public class SessionStore {
    int mode = Context.MODE_PRIVATE; // Private mode
    public static SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private Context context;
    public SessionStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("RidePassenger", mode);
        // The editor is kept and reused; the setters commit synchronously, except clearTaxiData,
        // whose apply writes to memory at once and to disk in the background.
        editor = prefs.edit();
    }

    public State getState() {
        // With no stored state, id 1 is passed to State.fromStateId.
        return State.fromStateId(prefs.getInt("state", 1));
    }

    public void setState(State state) {
        editor.putInt("state", state.getStateId());
        editor.commit();
    }

    public void setSelectedTaxi(ClsDriverInfo taxi) {
        Gson gson = new Gson();
        String taxiString = gson.toJson(taxi);
        editor.putString("taxi_selected", taxiString);
        editor.commit();
    }

    /**
     * Rebuilds the ClsDriverInfo saved as JSON by setSelectedTaxi; a missing key falls back to the
     * empty string before parsing.
     */
    public ClsDriverInfo getSelectedTaxi() {
        Gson gson = new Gson();
        String taxiString = prefs.getString("taxi_selected", "");
        return (gson.fromJson(taxiString, ClsDriverInfo.class));
    }

    public ClsCost getCost() {
        Gson gson = new Gson();
        String costString = prefs.getString("cost", "");
        return (gson.fromJson(costString, ClsCost.class));
    }

    public void setCost(ClsCost cost) {
        Gson gson = new Gson();
        String costString = gson.toJson(cost);
        editor.putString("cost", costString);
        editor.commit();
    }

    public boolean isFirstRun() {
        // Reads and clears the flag in one call, so only the first call after install or clear
        // returns true; example: true, then false, false.
        Boolean isFirstRun = prefs.getBoolean("is_first_run", true);
        editor.putBoolean("is_first_run", false);
        editor.commit();
        return isFirstRun;
    }

    public boolean shouldShowDstDialog() {
        int count = prefs.getInt("count_of_show_dialog_dst", 0);
        // Counts every call: stored counts 0 and 1 give true, so the dialog shows on the first two
        // calls, and from count 2 on the answer is false.
        boolean shouldShow = (count < 2);
        editor.putInt("count_of_show_dialog_dst", count + 1);
        editor.commit();
        return shouldShow;
    }

    public ClsSetting getSetting() {
        Gson gson = new Gson();
        String settingString = prefs.getString("setting", "");
        return (gson.fromJson(settingString, ClsSetting.class));
    }

    public void setSetting(ClsSetting setting) {
        Gson gson = new Gson();
        String settingString = gson.toJson(setting);
        editor.putString("setting", settingString);
        editor.commit();
    }

    public ClsPassenger getPassenger() {
        Gson gson = new Gson();
        String passengerString = prefs.getString("passenger", "");
        return (gson.fromJson(passengerString, ClsPassenger.class));
    }

    public void setPassenger(ClsPassenger passenger) {
        Gson gson = new Gson();
        String passengerString = gson.toJson(passenger);
        editor.putString("passenger", passengerString);
        editor.commit();
        // Saving a passenger also marks the session as logged in, in a second commit.
        setLoggedIn();
    }

    private void setLoggedIn() {
        editor.putBoolean("is_login", true);
        editor.commit();
    }

    public void logout() {
        editor.putBoolean("is_login", false);
        // The version is read before the clear and written back after it, because clear wipes the
        // whole shared file, VersionStore's key included.
        VersionStore versionStore = new VersionStore(context);
        int version = versionStore.getVersion();
        // On commit, clear is applied before any put, whatever the call order, so is_login ends
        // false and every other key is removed.
        editor.clear();
        editor.commit();
        // Restores the saved version through VersionStore's own editor on the same file.
        versionStore.setVersion(version);
        // Called for its side effect: it writes is_first_run false, so after logout isFirstRun
        // returns false.
        isFirstRun();
    }
    public boolean isLoggedIn() {
        return prefs.getBoolean("is_login", false);
    }

    public String getTaxiRequestPk() {
        // Empty string when no request id is stored.
        return prefs.getString("taxi_request_pk", "");
    }

    public void setTaxiRequestPk(String pk) {
        editor.putString("taxi_request_pk", pk);
        editor.commit();
    }

    public Location getLastLocation() {
        Gson gson = new Gson();
        String locationString = prefs.getString("last_location", "");
        MyLocation location = gson.fromJson(locationString, MyLocation.class);
        // A null parse result gives null rather than calling getLocation on it.
        return location != null ? location.getLocation() : null;
    }

    public void setLastLocation(Location location) {
        Gson gson = new Gson();
        // The Location is wrapped in MyLocation before serializing and unwrapped again by
        // getLastLocation.
        String locationString = gson.toJson(new MyLocation(location));
        editor.putString("last_location", locationString);
        editor.commit();
    }

    public TaxiRequest getTaxiRequest() {
        Gson gson = new Gson();
        String taxiRequestString = prefs.getString("taxi_request", "");
        return (gson.fromJson(taxiRequestString, TaxiRequest.class));
    }

    public void setTaxiRequest(TaxiRequest taxiRequest) {
        Gson gson = new Gson();
        String taxiRequestString = gson.toJson(taxiRequest);
        editor.putString("taxi_request", taxiRequestString);
        editor.commit();
    }

    public void clearTaxiData(){
        // Removes only the ride keys; login, passenger, settings, state and the request id are
        // kept.
        editor.remove("taxi_selected");
        editor.remove("taxi_request");
        editor.remove("cost");
        editor.apply();
    }

    public long getTimeDifference() {
        // 0 when never set; the unit is whatever setTimeDifference was given.
        return prefs.getLong("time_difference", 0);
    }

    public void setTimeDifference(long timeDifference) {
        editor.putLong("time_difference", timeDifference);
        editor.commit();
    }
}
