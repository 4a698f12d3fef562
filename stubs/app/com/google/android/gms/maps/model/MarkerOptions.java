// Stand-in for Google Maps' MarkerOptions (play-services-maps of this era is not served): a marker's position, title and icon.
package com.google.android.gms.maps.model;

import android.os.IBinder;

import unnamed.IBitmapDescriptor;

public class MarkerOptions {
	private LatLng position;
	private String title;
	private IBinder icon;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions icon(IBitmapDescriptor icon) {
		// A null icon throws here; the Maps library takes null as the default marker.
		this.icon = icon.asBinder();
		return this;
	}

	// The parcel format's version.
	public int getVersionCode() {
		return 1;
	}

	public IBinder getIconBinder() {
		return icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	// No caller sets a snippet, an anchor (the icon's bottom centre), dragging or hiding.
	public String getSnippet() {
		return null;
	}

	public float getAnchorU() {
		return 0.5f;
	}

	public float getAnchorV() {
		return 1f;
	}

	public boolean isDraggable() {
		return false;
	}

	public boolean isVisible() {
		return true;
	}
}
