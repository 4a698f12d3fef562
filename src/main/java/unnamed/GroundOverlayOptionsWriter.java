package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.GroundOverlayOptions;

public class GroundOverlayOptionsWriter {

	public static void writeToParcel(GroundOverlayOptions obj, Parcel dest, int flags) {
		// Field ids must match the ids the reader expects; reordering writes is allowed but
		// renumbering breaks existing readers.
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.b());
		// The false argument means a null value is skipped rather than written as an empty field.
		ParcelWriter.writeObject(dest, 2, obj.a(), false);
		ParcelWriter.writeParcelable(dest, 3, obj.c(), flags, false);
		ParcelWriter.writeValue(dest, 4, obj.d());
		ParcelWriter.writeValue(dest, 5, obj.e());
		ParcelWriter.writeParcelable(dest, 6, obj.f(), flags, false);
		ParcelWriter.writeValue(dest, 7, obj.g());
		ParcelWriter.writeValue(dest, 8, obj.h());
		ParcelWriter.writeValue(dest, 9, obj.l());
		ParcelWriter.writeValue(dest, 10, obj.i());
		ParcelWriter.writeValue(dest, 11, obj.j());
		ParcelWriter.writeValue(dest, 12, obj.k());
		// Patches the length reserved by the header start, so every write must sit between these
		// two calls.
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
