/*
 * Serializes a VisibleRegion under ids 1 to 6. After the version come the corners nearLeft,
 * nearRight, farLeft and farRight as nested parcelables in that order, and then latLngBounds.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.VisibleRegion;

public class VisibleRegionWriter {

	public static void writeToParcel(VisibleRegion obj, Parcel dest, int flags) {
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeParcelable(dest, 2, obj.nearLeft, flags, false);
		ParcelWriter.writeParcelable(dest, 3, obj.nearRight, flags, false);
		ParcelWriter.writeParcelable(dest, 4, obj.farLeft, flags, false);
		ParcelWriter.writeParcelable(dest, 5, obj.farRight, flags, false);
		ParcelWriter.writeParcelable(dest, 6, obj.latLngBounds, flags, false);
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
