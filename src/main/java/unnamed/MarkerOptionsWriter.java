package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerOptionsWriter {

	public static void writeToParcel(MarkerOptions obj, Parcel dest, int flags) {
		// Fields 3, 4 and 5 are objects written in a different order from their getters; only the
		// ids matter to the reader.
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.a());
		ParcelWriter.writeParcelable(dest, 2, obj.c(), flags, false);
		ParcelWriter.writeObject(dest, 3, obj.d(), false);
		ParcelWriter.writeObject(dest, 4, obj.e(), false);
		ParcelWriter.writeObject(dest, 5, obj.b(), false);
		ParcelWriter.writeValue(dest, 6, obj.f());
		ParcelWriter.writeValue(dest, 7, obj.g());
		ParcelWriter.writeValue(dest, 8, obj.h());
		ParcelWriter.writeValue(dest, 9, obj.i());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
