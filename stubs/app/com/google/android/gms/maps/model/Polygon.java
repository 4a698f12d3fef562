// Stand-in for Google Maps' Polygon (play-services-maps of this era is not served): a polygon kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public class Polygon {
	public final PolygonOptions options;
	private final List<Polygon> map;

	public Polygon(List<Polygon> map, PolygonOptions options) {
		this.map = map;
		this.options = options;
	}

	public void remove() {
		map.remove(this);
	}
}
