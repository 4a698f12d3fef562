// Stand-in for Google Maps' VisibleRegion (play-services-maps of this era is not served): the four corners of the view and their bounds.
package com.google.android.gms.maps.model;

/**
 * Fields start null and stay writable; the library's are final, set by its constructor.
 */
public class VisibleRegion {
	public LatLng nearLeft;
	public LatLng nearRight;
	public LatLng farLeft;
	public LatLng farRight;
	public LatLngBounds latLngBounds;

	// The parcel format's version.
	public int getVersionCode() {
		return 1;
	}
}
