/*
 * Tells a listener whether location can be obtained. Each broadcast it receives looks up the
 * system LocationManager, checks the GPS and network providers, and passes true to
 * GpsStateListener if either is enabled. When built with the no-argument constructor, the listener
 * stays null and the result is dropped.
 */
package ir.telrovik.passenger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

public class GpsReceiver extends BroadcastReceiver {

    public interface GpsStateListener {
        void onGpsState(boolean on);
    }

    private LocationManager locationManager;

    private Context context;
    private GpsStateListener listener;

    public GpsReceiver() {
    }

    public GpsReceiver(Context context, GpsStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Needs locationManager, which only onReceive sets; isNetworkEnabled has the same requirement.
     */
    public Boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public Boolean isNetworkEnabled() {
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean stateOn = isGpsEnabled() || isNetworkEnabled();
        if (listener != null)
            listener.onGpsState(stateOn);
    }
}
