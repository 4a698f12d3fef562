/*
 * Serializes PolygonOptions under ids 1 to 9. The outline points go as a typed list under id 2,
 * and the holes go through writeList rather than writeTypedList under id 3. Stroke width, stroke
 * and fill colors, z-index, and the visible and geodesic flags follow as plain values.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.PolygonOptions;

public class PolygonOptionsWriter {

	public static void writeToParcel(PolygonOptions obj, Parcel dest, int flags) {
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeTypedList(dest, 2, obj.getPoints(), false);
		ParcelWriter.writeList(dest, 3, obj.getHoles(), false);
		ParcelWriter.writeValue(dest, 4, obj.getStrokeWidth());
		ParcelWriter.writeValue(dest, 5, obj.getStrokeColor());
		ParcelWriter.writeValue(dest, 6, obj.getFillColor());
		ParcelWriter.writeValue(dest, 7, obj.getZIndex());
		ParcelWriter.writeValue(dest, 8, obj.isVisible());
		ParcelWriter.writeValue(dest, 9, obj.isGeodesic());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
