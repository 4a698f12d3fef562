// Stand-in for Google Maps' GroundOverlayOptions (play-services-maps of this era is not served): only named by GroundOverlayOptionsWriter; no caller builds one, so it holds the defaults.
package com.google.android.gms.maps.model;

import android.os.IBinder;

public class GroundOverlayOptions {

	// The image.
	public IBinder a() {
		return null;
	}

	// The parcel format's version.
	public int b() {
		return 1;
	}

	// The location.
	public LatLng c() {
		return null;
	}

	// Width, then height.
	public float d() {
		return 0;
	}

	public float e() {
		return 0;
	}

	// The bounds.
	public LatLngBounds f() {
		return null;
	}

	// Bearing, z-index, transparency, then the anchor.
	public float g() {
		return 0;
	}

	public float h() {
		return 0;
	}

	public float i() {
		return 0;
	}

	public float j() {
		return 0.5f;
	}

	public float k() {
		return 0.5f;
	}

	// Visible.
	public boolean l() {
		return true;
	}
}
