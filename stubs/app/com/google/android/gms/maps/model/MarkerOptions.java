// Stand-in for Google Maps' MarkerOptions (play-services-maps of this era is not served): a marker's position, title and icon.
package com.google.android.gms.maps.model;

import android.os.IBinder;

import unnamed.IBitmapDescriptor;

public class MarkerOptions {
	private LatLng position;
	private String title;
	private IBinder icon;

	public MarkerOptions a(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions a(IBitmapDescriptor icon) {
		this.icon = icon.asBinder();
		return this;
	}

	// The parcel format's version.
	public int a() {
		return 1;
	}

	public IBinder b() {
		return icon;
	}

	public LatLng c() {
		return position;
	}

	public String d() {
		return title;
	}

	// No caller sets a snippet, an anchor (the icon's bottom centre), dragging or hiding.
	public String e() {
		return null;
	}

	public float f() {
		return 0.5f;
	}

	public float g() {
		return 1f;
	}

	public boolean h() {
		return false;
	}

	public boolean i() {
		return true;
	}
}
