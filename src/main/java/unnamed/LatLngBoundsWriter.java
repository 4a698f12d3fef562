/*
 * Writes a LatLngBounds as a tagged-field object: the version under id 1, then the southwest and
 * northeast corners as nested parcelables under ids 2 and 3.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLngBounds;

public class LatLngBoundsWriter {

	public static void writeToParcel(LatLngBounds obj, Parcel dest, int flags) {
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeParcelable(dest, 2, obj.southwest, flags, false);
		ParcelWriter.writeParcelable(dest, 3, obj.northeast, flags, false);
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
