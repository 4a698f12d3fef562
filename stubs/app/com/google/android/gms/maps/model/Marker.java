// Stand-in for Google Maps' Marker (play-services-maps of this era is not served): a marker kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
	public final MarkerOptions options;
	private final List<Marker> map;

	public Marker(List<Marker> map, MarkerOptions options) {
		this.map = map;
		this.options = options;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public void remove() {
		map.remove(this);
	}
}
