/*
 * Gets device location from the network and GPS providers, either as a cached fix or through live
 * updates sent to a LocationCallback. startUpdates stores the callback and registers one listener
 * for each enabled provider on the main looper. Each listener removes itself after its first fix,
 * so one start gives at most one fix per provider. Every fix is compared by isBetterLocation
 * against lastLocation. Only an accepted fix with a new timestamp reaches the callback.
 * stopUpdates removes both listeners.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationTracker {

	private final Context context;
	protected LocationManager locationManager;
	/**
	 * Best fix accepted so far; while it is null, isBetterLocation accepts any fix.
	 */
	Location lastLocation;
	private LocationCallback callback;
	/**
	 * Timestamp of the last fix passed to the callback, so the same fix reported again is not
	 * passed twice.
	 */
	private long lastUpdateTime;


	public LocationTracker(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}


	public boolean isGpsEnabled() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean isNetworkEnabled() {
		return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * Returns null when neither provider has a cached fix; with both present, network wins only if
	 * isBetterLocation prefers it over the GPS fix.
	 */
	public Location getLastKnownLocation() {
		Location location = null;
		Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (networkLocation == null && gpsLocation == null) {
			location = gpsLocation;
		} else {
			if (networkLocation != null) {
				if (gpsLocation == null)
					location = networkLocation;
				else if (isBetterLocation(networkLocation, gpsLocation))
					location = networkLocation;
				else
					location = gpsLocation;
			} else
				location = gpsLocation;
		}
		return location;
	}

	public Boolean isAnyProviderEnabled() {
		return (isGpsEnabled() || isNetworkEnabled());
	}

	public void stopUpdates() {
		removeGpsUpdates();
		removeNetworkUpdates();
	}


	/**
	 * Removes itself after the first fix, so GPS supplies at most one update per startUpdates
	 * call.
	 */
	LocationListener gpsListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateLocation(location);
			removeGpsUpdates();
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	LocationListener networkListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			updateLocation(location);
			removeNetworkUpdates();
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	private void removeNetworkUpdates() {
		if (locationManager != null)
			locationManager.removeUpdates(networkListener);
	}

	private void removeGpsUpdates() {
		if (locationManager != null)
			locationManager.removeUpdates(gpsListener);
	}


	/**
	 * Set to true by startUpdates whenever at least one provider is registered.
	 */
	boolean tracking = false;


	/**
	 * Fixes more than two minutes newer win, and fixes more than two minutes older lose. Otherwise
	 * accuracy, a radius where smaller is better, decides. Example: a fix 30 s newer with 50 m
	 * accuracy against 20 m gives accuracyDelta 30. It is less accurate, but newer and within 200,
	 * so it is accepted only if it comes from the same provider.
	 */
	protected boolean isBetterLocation(Location location,
																		 Location currentBestLocation) {
		boolean ret;

		if (currentBestLocation == null) {
			ret = true;
		}
		else {
			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > 2 * 60 * 1000;
			boolean isSignificantlyOlder = timeDelta < -2 * 60 * 1000;
			boolean isNewer = timeDelta > 0;

			// More than two minutes newer: take the new location.
			if (isSignificantlyNewer) {
				ret = true;
				// More than two minutes older: reject it
			}
			else if (isSignificantlyOlder) {
				ret = false;
			}
			else {
				// Compare the accuracy of the new and the current location
				int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
				boolean isLessAccurate = (accuracyDelta > 0);
				boolean isMoreAccurate = (accuracyDelta < 0);
				boolean isSignificantlyLessAccurate = (accuracyDelta > 200);

				// Check if the old and new location are from the same provider
				boolean isFromSameProvider = isSameProvider(location.getProvider(),
					currentBestLocation.getProvider());

				// Determine location quality using a combination of timeliness and accuracy
				if (isMoreAccurate) {
					ret = true;
				}
				else {
					// Accuracy that is no better, with a timestamp that is no newer, is rejected;
					// this also rejects the same fix delivered twice (timeDelta 0, accuracyDelta
					// 0).
					if (!isNewer) {
						ret = false;
					}
					else {
						if (!isLessAccurate) {
							ret = true;
						}
						else {
							if (!isSignificantlyLessAccurate && isFromSameProvider) {
								ret = true;
							}
							else {
								ret = false;
							}
						}
					}
				}
			}
		}
		return ret;
	}


  /**
   * Checks whether two providers are the same
   */

  private boolean isSameProvider(String provider1,
                                 String provider2) {
    boolean ret;

    // Two null providers count as the same; null against a named provider does not.
    if (provider1 == null) {
      ret = provider2 == null;
    }
    else {
      ret = provider1.equals(provider2);
    }

    return ret;
  }

  public void startUpdates(LocationCallback callback) {
    this.callback = callback;
    // Any exception from registration, such as a SecurityException without location permission, is
    // printed and not rethrown.
    try {
	    if (isNetworkEnabled()) {
				tracking=true;
				// Zero minimum time and distance ask for every fix; the listener's self-removal
				// cuts this to the first one.
				locationManager.requestLocationUpdates(
		      LocationManager.NETWORK_PROVIDER, 0, 0, networkListener, Looper.getMainLooper());
      }

	    if (isGpsEnabled()) {
				tracking=true;
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener, Looper.getMainLooper());
    }

    if (!isNetworkEnabled() && !isGpsEnabled())
      AppLogger.logDebug("RidePassenger", "GPS Tracker: GSP and Network Provider was disable");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  private void updateLocation(Location location) {
    if (isBetterLocation(location, lastLocation)) {
			lastLocation = location;
			// The timestamp check stops a fix that is already accepted, reported again, from
			// reaching the callback a second time; callback is the one stored by startUpdates.
			if (location != null && location.getTime() != lastUpdateTime){
				AppLogger.logInfo("RidePassenger", "GPS: Position Updated");
				lastUpdateTime = location.getTime();
				callback.onLocationReceived(location);
			} else
				AppLogger.logInfo("RidePassenger", (location != null) ? "GPS: location old" : "GPS: location nil");
		}
  }
}
