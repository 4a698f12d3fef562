// Stand-in for Google Maps' VisibleRegion (play-services-maps of this era is not served): the four corners of the view (b to e) and their bounds (f).
package com.google.android.gms.maps.model;

public class VisibleRegion {
	public LatLng b;
	public LatLng c;
	public LatLng d;
	public LatLng e;
	public LatLngBounds f;

	// The parcel format's version.
	public int a() {
		return 1;
	}
}
