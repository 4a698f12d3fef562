/*
 * Serializes MarkerOptions under field ids 1 to 9. First come the version and the position as a
 * nested parcelable. Then the title, snippet and icon binder go as objects, and the anchor U and
 * V, draggable and visible values follow as plain values. A reader matching these ids must use the
 * same numbering.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerOptionsWriter {

	public static void writeToParcel(MarkerOptions obj, Parcel dest, int flags) {
		// Fields 3, 4 and 5 are objects; only the ids matter to the reader.
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.getVersionCode());
		ParcelWriter.writeParcelable(dest, 2, obj.getPosition(), flags, false);
		ParcelWriter.writeObject(dest, 3, obj.getTitle(), false);
		ParcelWriter.writeObject(dest, 4, obj.getSnippet(), false);
		ParcelWriter.writeObject(dest, 5, obj.getIconBinder(), false);
		ParcelWriter.writeValue(dest, 6, obj.getAnchorU());
		ParcelWriter.writeValue(dest, 7, obj.getAnchorV());
		ParcelWriter.writeValue(dest, 8, obj.isDraggable());
		ParcelWriter.writeValue(dest, 9, obj.isVisible());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
