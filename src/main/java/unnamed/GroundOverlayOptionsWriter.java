/*
 * Serializes GroundOverlayOptions as one tagged-field object under ids 1 to 12; beginObjectHeader
 * opens it and returns the value that finishObjectHeader takes to close it. The image goes as an
 * object, location and bounds as nested parcelables, and the rest as plain values, and a reader
 * matches fields by id.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.GroundOverlayOptions;

public class GroundOverlayOptionsWriter {

	public static void writeToParcel(GroundOverlayOptions obj, Parcel dest, int flags) {
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeObject(dest, 2, obj.getImage(), false);
		ParcelWriter.writeParcelable(dest, 3, obj.getLocation(), flags, false);
		ParcelWriter.writeValue(dest, 4, obj.getWidth());
		ParcelWriter.writeValue(dest, 5, obj.getHeight());
		ParcelWriter.writeParcelable(dest, 6, obj.getBounds(), flags, false);
		ParcelWriter.writeValue(dest, 7, obj.getBearing());
		ParcelWriter.writeValue(dest, 8, obj.getZIndex());
		ParcelWriter.writeValue(dest, 9, obj.isVisible());
		ParcelWriter.writeValue(dest, 10, obj.getTransparency());
		ParcelWriter.writeValue(dest, 11, obj.getAnchorU());
		ParcelWriter.writeValue(dest, 12, obj.getAnchorV());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
