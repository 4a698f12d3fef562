package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.TileOverlayOptions;

public class TileOverlayOptionsWriter {

	public static void writeToParcel(TileOverlayOptions obj, Parcel dest, int flags) {
		// Field 3 takes isVisible() and field 4 takes getZIndex(); the ids, not the getter names,
		// define the layout.
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeObject(dest, 2, obj.getTileProviderBinder(), false);
		ParcelWriter.writeValue(dest, 3, obj.isVisible());
		ParcelWriter.writeValue(dest, 4, obj.getZIndex());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
