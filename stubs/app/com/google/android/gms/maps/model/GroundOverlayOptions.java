// Stand-in for Google Maps' GroundOverlayOptions (play-services-maps of this era is not served): only named by GroundOverlayOptionsWriter; no caller builds one, so it holds the defaults.
package com.google.android.gms.maps.model;

import android.os.IBinder;

public class GroundOverlayOptions {

	// The image.
	public IBinder getImage() {
		return null;
	}

	// The parcel format's version.
	public int getVersionCode() {
		return 1;
	}

	// The location.
	public LatLng getLocation() {
		return null;
	}

	// Width, then height.
	public float getWidth() {
		return 0;
	}

	public float getHeight() {
		return 0;
	}

	// The bounds.
	public LatLngBounds getBounds() {
		return null;
	}

	// Bearing, z-index, transparency, then the anchor.
	public float getBearing() {
		return 0;
	}

	public float getZIndex() {
		return 0;
	}

	public float getTransparency() {
		return 0;
	}

	public float getAnchorU() {
		return 0.5f;
	}

	public float getAnchorV() {
		return 0.5f;
	}

	// Visible.
	public boolean isVisible() {
		return true;
	}
}
