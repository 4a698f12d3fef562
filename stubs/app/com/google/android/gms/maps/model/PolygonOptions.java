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

	public PolygonOptions a(List<LatLng> points) {
		this.points.addAll(points);
		return this;
	}

	public PolygonOptions a(float strokeWidth) {
		this.strokeWidth = strokeWidth;
		return this;
	}

	public PolygonOptions a(int strokeColor) {
		this.strokeColor = strokeColor;
		return this;
	}

	public PolygonOptions b(int fillColor) {
		this.fillColor = fillColor;
		return this;
	}

	public PolygonOptions a(boolean geodesic) {
		this.geodesic = geodesic;
		return this;
	}

	// The parcel format's version.
	public int a() {
		return 1;
	}

	// The holes: no caller adds one.
	public List<List<LatLng>> b() {
		return new ArrayList<>();
	}

	public List<LatLng> c() {
		return points;
	}

	public float d() {
		return strokeWidth;
	}

	public int e() {
		return strokeColor;
	}

	public int f() {
		return fillColor;
	}

	// No caller sets a z-index or hides a polygon.
	public float g() {
		return 0;
	}

	public boolean h() {
		return true;
	}

	public boolean i() {
		return geodesic;
	}
}
