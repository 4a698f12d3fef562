// Stand-in for Google Maps' LatLngBounds (play-services-maps of this era is not served): b the south-west corner, c the north-east one; `a` builds it.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.LatLngBoundsWriter;

public class LatLngBounds implements Parcelable {
	public final LatLng b;
	public final LatLng c;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		b = southwest;
		c = northeast;
	}

	// The parcel format's version.
	public int a() {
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
	public static final class a {
		private double south = Double.POSITIVE_INFINITY;
		private double west = Double.POSITIVE_INFINITY;
		private double north = Double.NEGATIVE_INFINITY;
		private double east = Double.NEGATIVE_INFINITY;

		public a a(LatLng point) {
			south = Math.min(south, point.b);
			north = Math.max(north, point.b);
			west = Math.min(west, point.c);
			east = Math.max(east, point.c);
			return this;
		}

		public LatLngBounds a() {
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
