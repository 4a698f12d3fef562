/*
 * Broadcast receiver that, on each received intent, asks ConnectivityManager for the active
 * network and tells a NetworkStateListener whether it is connected or connecting.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStateReceiver extends BroadcastReceiver {
    private Context context;
    private NetworkStateListener listener;
    private ConnectivityManager connectivityManager;

    /**
     * No-argument form the system uses when it creates the receiver itself; listener then stays
     * null, so onReceive works out the state but reports nothing.
     */
    public NetworkStateReceiver() {
    }

    public NetworkStateReceiver(Context context, NetworkStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo and so false; a network that is still
        // connecting already counts as true.
        connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (listener != null) {
            listener.onNetworkStateChanged(connected);
        }
    }
    public interface NetworkStateListener {
        public void onNetworkStateChanged(boolean connected);
    }
}
