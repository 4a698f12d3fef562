/*
 * Callback that is handed an android Location when one is received.
 */
package unnamed;

import android.location.Location;

public interface LocationCallback {
    public void onLocationReceived(Location location);
}
