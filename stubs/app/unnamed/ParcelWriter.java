// Stand-in for Google Play services' safe-parcel writer (the Play services library is not served): writes fields as id, payload length, payload.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {
	// The id of the field that holds a whole object.
	static final int OBJECT = 0x4f424a;

	/**
	 * Returns the start of the object's payload, which finishObjectHeader needs.
	 */
	public static int beginObjectHeader(Parcel dest) {
		return begin(dest, OBJECT);
	}

	public static void finishObjectHeader(Parcel dest, int start) {
		finish(dest, start);
	}

	public static void writeValue(Parcel dest, int id, int value) {
		int start = begin(dest, id);
		dest.writeInt(value);
		finish(dest, start);
	}

	public static void writeValue(Parcel dest, int id, boolean value) {
		writeValue(dest, id, value ? 1 : 0);
	}

	public static void writeValue(Parcel dest, int id, float value) {
		int start = begin(dest, id);
		dest.writeFloat(value);
		finish(dest, start);
	}

	public static void writeValue(Parcel dest, int id, double value) {
		int start = begin(dest, id);
		dest.writeDouble(value);
		finish(dest, start);
	}

	// With writeNull false a null value is left out; otherwise it is a field with no payload.
	public static void writeObject(Parcel dest, int id, String value, boolean writeNull) {
		if (value == null && !writeNull)
			return;
		int start = begin(dest, id);
		if (value != null)
			dest.writeString(value);
		finish(dest, start);
	}

	public static void writeObject(Parcel dest, int id, IBinder value, boolean writeNull) {
		if (value == null && !writeNull)
			return;
		int start = begin(dest, id);
		if (value != null)
			dest.writeStrongBinder(value);
		finish(dest, start);
	}

	public static void writeObject(Parcel dest, int id, byte[] value, boolean writeNull) {
		if (value == null && !writeNull)
			return;
		int start = begin(dest, id);
		if (value != null)
			dest.writeByteArray(value);
		finish(dest, start);
	}

	public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags, boolean writeNull) {
		if (value == null && !writeNull)
			return;
		int start = begin(dest, id);
		if (value != null)
			value.writeToParcel(dest, flags);
		finish(dest, start);
	}

	public static <T extends Parcelable> void writeTypedList(Parcel dest, int id, List<T> value, boolean writeNull) {
		if (value == null && !writeNull)
			return;
		int start = begin(dest, id);
		if (value != null)
			dest.writeTypedList(value);
		finish(dest, start);
	}

	public static void writeList(Parcel dest, int id, List value, boolean writeNull) {
		if (value == null && !writeNull)
			return;
		int start = begin(dest, id);
		if (value != null)
			dest.writeList(value);
		finish(dest, start);
	}

	// Writes the id and a length to be patched by finish, and returns where the payload starts.
	private static int begin(Parcel dest, int id) {
		// A whole int for the id and another for the length; the library's writer packs the id
		// into a header's low 16 bits.
		dest.writeInt(id);
		dest.writeInt(0);
		return dest.dataPosition();
	}

	private static void finish(Parcel dest, int start) {
		int end = dest.dataPosition();
		dest.setDataPosition(start - 4);
		dest.writeInt(end - start);
		dest.setDataPosition(end);
	}
}
