// Stand-in for Google Maps' TileOverlayOptions (play-services-maps of this era is not served): only named by TileOverlayOptionsWriter; no caller builds one, so it holds the defaults.
package com.google.android.gms.maps.model;

import android.os.IBinder;

/**
 * Every getter is fixed here; the library's class has setters for each.
 */
public class TileOverlayOptions {

	// The parcel format's version.
	public int getVersionCode() {
		return 1;
	}

	// The tile provider.
	public IBinder getTileProviderBinder() {
		return null;
	}

	// The z-index.
	public float getZIndex() {
		return 0;
	}

	// Visible.
	public boolean isVisible() {
		return true;
	}
}
