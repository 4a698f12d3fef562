// Stand-in for Google Maps' GoogleMap (play-services-maps of this era is not served; the real one is drawn by Play services): an in-memory map, the plain view MapFragment shows, keeping its camera and what is drawn on it.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap extends FrameLayout {
	// How long an animated camera move takes to arrive.
	private static final int ANIMATION_MILLIS = 300;

	public interface OnCameraChangeListener {
		public void onCameraChange(CameraPosition cameraPosition);
	}

	public static class UiSettings {
		public boolean gesturesEnabled = true;
		public boolean zoomControlsEnabled = true;

		public void setGesturesEnabled(boolean enabled) {
			gesturesEnabled = enabled;
		}

		public void setZoomControlsEnabled(boolean enabled) {
			zoomControlsEnabled = enabled;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<>();
	private final List<Polygon> polygons = new ArrayList<>();
	private final List<Polyline> polylines = new ArrayList<>();
	private CameraPosition position = new CameraPosition(new LatLng(0, 0), 2);
	private OnCameraChangeListener cameraListener;
	public int mapType;

	public GoogleMap(Context context) {
		super(context);
	}

	public CameraPosition getCameraPosition() {
		return position;
	}

	/**
	 * The camera is there at once, zoom kept within 2 to 21; the listener hears of it on the next
	 * turn of the main loop, as when the moved map has been drawn.
	 */
	public void moveCamera(CameraUpdate update) {
		CameraPosition next = update.apply(position, this);
		position = new CameraPosition(next.target, Math.max(2, Math.min(21, next.zoom)));
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cameraListener != null)
					cameraListener.onCameraChange(position);
			}
		});
	}

	/**
	 * The camera jumps after 300 ms. Google Maps moves it through frames.
	 */
	public void animateCamera(final CameraUpdate update) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				moveCamera(update);
			}
		}, ANIMATION_MILLIS);
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraListener = listener;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(markers, options);
		markers.add(marker);
		return marker;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon polygon = new Polygon(polygons, options);
		polygons.add(polygon);
		return polygon;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(polylines, options);
		polylines.add(polyline);
		return polyline;
	}

	public void clear() {
		markers.clear();
		polygons.clear();
		polylines.clear();
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public List<Polygon> getPolygons() {
		return polygons;
	}

	public List<Polyline> getPolylines() {
		return polylines;
	}
}
