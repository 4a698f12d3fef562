/*
 * Serializes PolylineOptions under ids 1 to 7: the version, the points as a typed list, then
 * width, color, z-index and the visible and geodesic flags as plain values.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.PolylineOptions;

public class PolylineOptionsWriter {

	public static void writeToParcel(PolylineOptions obj, Parcel dest, int flags) {
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeTypedList(dest, 2, obj.getPoints(), false);
		ParcelWriter.writeValue(dest, 3, obj.getWidth());
		ParcelWriter.writeValue(dest, 4, obj.getColor());
		ParcelWriter.writeValue(dest, 5, obj.getZIndex());
		ParcelWriter.writeValue(dest, 6, obj.isVisible());
		ParcelWriter.writeValue(dest, 7, obj.isGeodesic());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
