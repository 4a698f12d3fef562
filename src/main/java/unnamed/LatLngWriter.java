/*
 * Writes a LatLng as a tagged-field object: the version under id 1, then latitude and longitude as
 * plain values under ids 2 and 3.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

public class LatLngWriter {

	public static void writeToParcel(LatLng obj, Parcel dest, int flags) {
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeValue(dest, 2, obj.latitude);
		ParcelWriter.writeValue(dest, 3, obj.longitude);
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
