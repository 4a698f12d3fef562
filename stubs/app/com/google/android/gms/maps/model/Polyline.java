// Stand-in for Google Maps' Polyline (play-services-maps of this era is not served): a line kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polyline {
	public final PolylineOptions options;
	private final List<Polyline> map;

	public Polyline(List<Polyline> map, PolylineOptions options) {
		this.map = map;
		this.options = options;
	}

	public void remove() {
		map.remove(this);
	}
}
