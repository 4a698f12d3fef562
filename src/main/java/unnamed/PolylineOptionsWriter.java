package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.PolylineOptions;

public class PolylineOptionsWriter {

	public static void writeToParcel(PolylineOptions obj, Parcel dest, int flags) {
		// Field 2 is a typed list; the remaining ids 3 to 7 are scalar values.
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.a());
		ParcelWriter.writeTypedList(dest, 2, obj.b(), false);
		ParcelWriter.writeValue(dest, 3, obj.c());
		ParcelWriter.writeValue(dest, 4, obj.d());
		ParcelWriter.writeValue(dest, 5, obj.e());
		ParcelWriter.writeValue(dest, 6, obj.f());
		ParcelWriter.writeValue(dest, 7, obj.g());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
