package unnamed;

import android.os.Parcel;

import com.google.android.gms.maps.model.PolygonOptions;

public class PolygonOptionsWriter {

	public static void writeToParcel(PolygonOptions obj, Parcel dest, int flags) {
		// Field 2 is written as a typed list and field 3 as a generic list, so their readers
		// differ.
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeValue(dest, 1, obj.a());
		ParcelWriter.writeTypedList(dest, 2, obj.c(), false);
		ParcelWriter.writeList(dest, 3, obj.b(), false);
		ParcelWriter.writeValue(dest, 4, obj.d());
		ParcelWriter.writeValue(dest, 5, obj.e());
		ParcelWriter.writeValue(dest, 6, obj.f());
		ParcelWriter.writeValue(dest, 7, obj.g());
		ParcelWriter.writeValue(dest, 8, obj.h());
		ParcelWriter.writeValue(dest, 9, obj.i());
		ParcelWriter.finishObjectHeader(dest, size);
	}
}
