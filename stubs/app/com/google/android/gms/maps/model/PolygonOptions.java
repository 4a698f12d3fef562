// Stand-in for Google Maps' PolygonOptions (play-services-maps of this era is not served): a polygon's points, stroke, fill and geodesic flag.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
	private final List<LatLng> points = new ArrayList<>();
	private float strokeWidth = 10f;
	private int strokeColor = 0xff000000;
	private int fillColor;
	private boolean geodesic;

	public PolygonOptions addAll(List<LatLng> points) {
		this.points.addAll(points);
		return this;
	}

	public PolygonOptions strokeWidth(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public PolygonOptions strokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public PolygonOptions fillColor(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public PolygonOptions geodesic(boolean geodesic) {
		this.geodesic = geodesic;
		return this;
	}

	// The parcel format's version.
	public int getVersionCode() {
		return 1;
	}

	// The holes: no caller adds one.
	public List<List<LatLng>> getHoles() {
		return new ArrayList<>();
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getFillColor() {
		return fillColor;
	}

	// No caller sets a z-index or hides a polygon.
	public float getZIndex() {
		return 0;
	}

	public boolean isVisible() {
		return true;
	}

	public boolean isGeodesic() {
		return geodesic;
	}
}
