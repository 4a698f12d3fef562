// Stand-in for Google Maps' BitmapDescriptorFactory (play-services-maps of this era is not served): a marker icon that names its drawable resource.
package com.google.android.gms.maps.model;

import unnamed.IBitmapDescriptor;

public class BitmapDescriptorFactory extends IBitmapDescriptor.Stub {
	public final int resourceId;

	private BitmapDescriptorFactory(int resourceId) {
		this.resourceId = resourceId;
	}

	public static IBitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptorFactory(resourceId);
	}
}
