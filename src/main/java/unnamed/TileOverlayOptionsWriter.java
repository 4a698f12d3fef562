package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.TileOverlayOptions;

public class TileOverlayOptionsWriter {

	public static void writeToParcel(TileOverlayOptions obj, Parcel dest, int flags) {
		// Field 3 takes d() and field 4 takes c(); the ids, not the getter names, define the
		// layout.
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.a());
		ParcelWriter.writeObject(dest, 2, obj.b(), false);
		ParcelWriter.writeValue(dest, 3, obj.d());
		ParcelWriter.writeValue(dest, 4, obj.c());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
