// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps of this era is not served): the camera changes the app asks for.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current, View map) {
				return new CameraPosition(latLng, zoom);
			}
		};
	}

	public static CameraUpdate zoomIn() {
		return zoomBy(1);
	}

	public static CameraUpdate zoomOut() {
		return zoomBy(-1);
	}

	private static CameraUpdate zoomBy(final float amount) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current, View map) {
				return new CameraPosition(current.target, current.zoom + amount);
			}
		};
	}

	/**
	 * Centres the bounds at the largest zoom that shows them inside the map less the padding (in
	 * pixels) on each side; the Mercator world is 256 dp wide at zoom 0.
	 */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
		return new CameraUpdate() {
			@Override
			CameraPosition apply(CameraPosition current, View map) {
				double world = 256 * map.getResources().getDisplayMetrics().density;
				double width = (bounds.northeast.longitude - bounds.southwest.longitude) / 360 * world;
				double height = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI) * world;
				// A map of zero size still gets a zoom here. Google Maps throws before layout.
				double scale = Math.min(Math.max(map.getWidth() - 2 * padding, 1) / width, Math.max(map.getHeight() - 2 * padding, 1) / height);
				LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2, (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
				return new CameraPosition(center, (float) (Math.log(scale) / Math.log(2)));
			}
		};
	}

	private static double mercatorY(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}
}
