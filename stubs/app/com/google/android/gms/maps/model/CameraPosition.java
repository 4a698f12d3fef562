// Stand-in for Google Maps' CameraPosition (play-services-maps of this era is not served): b the target, c the zoom.
package com.google.android.gms.maps.model;

public final class CameraPosition {
	public final LatLng b;
	public final float c;

	public CameraPosition(LatLng target, float zoom) {
		b = target;
		c = zoom;
	}
}
