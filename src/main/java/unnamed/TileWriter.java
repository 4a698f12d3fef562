/*
 * Writes a Tile as a tagged-field object: the version, width and height as plain values under ids
 * 1 to 3, then the data as an object under id 4.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

public class TileWriter {

	public static void writeToParcel(Tile obj, Parcel dest, int flags) {
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeValue(dest, 2, obj.width);
		ParcelWriter.writeValue(dest, 3, obj.height);
		ParcelWriter.writeObject(dest, 4, obj.data, false);
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
