// Stand-in for Google Maps' PolylineOptions (play-services-maps of this era is not served): a line's points, width and colour.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
	private final List<LatLng> points = new ArrayList<>();
	private float width = 10f;
	private int color = 0xff000000;

	public PolylineOptions addAll(List<LatLng> points) {
		this.points.addAll(points);
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	// The parcel format's version.
	public int getVersionCode() {
		return 1;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getWidth() {
		return width;
	}

	public int getColor() {
		return color;
	}

	// No caller sets a z-index, hides a line or makes it geodesic.
	public float getZIndex() {
		return 0;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isGeodesic() {
		return false;
	}
}
