// Stand-in for Google Maps' LatLng (play-services-maps of this era is not served): a point.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LatLngWriter;

public class LatLng implements Parcelable {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Unlike Google Maps, latitude is not clamped and longitude is not wrapped.
		this.latitude = latitude;
		this.longitude = longitude;
	}

	// The parcel format's version.
	public int getVersionCode() {
		return 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		LatLngWriter.writeToParcel(this, dest, flags);
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
