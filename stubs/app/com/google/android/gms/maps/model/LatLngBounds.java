// Stand-in for Google Maps' LatLngBounds (play-services-maps of this era is not served): the south-west corner and the north-east one; `Builder` builds it.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LatLngBoundsWriter;

public class LatLngBounds implements Parcelable {
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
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
		LatLngBoundsWriter.writeToParcel(this, dest, flags);
	}

	/**
	 * Builder: the smallest bounds holding every included point.
	 */
	public static final class Builder {
		private double south = Double.POSITIVE_INFINITY;
		private double west = Double.POSITIVE_INFINITY;
		private double north = Double.NEGATIVE_INFINITY;
		private double east = Double.NEGATIVE_INFINITY;

		public Builder include(LatLng point) {
			south = Math.min(south, point.latitude);
			north = Math.max(north, point.latitude);
			west = Math.min(west, point.longitude);
			east = Math.max(east, point.longitude);
			return this;
		}

		public LatLngBounds build() {
			// With no point included, this gives infinite corners, while Google Maps throws.
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
