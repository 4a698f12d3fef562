// Stand-in for Google Play services' safe-parcel reader (the Play services library is not served): reads what ParcelWriter writes.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ParcelReader {

	public static class ParseException extends RuntimeException {
		public ParseException(String message, Parcel parcel) {
			super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
		}
	}

	/**
	 * Reads an object's header and returns the position where the object ends.
	 */
	public static int validateObjectHeader(Parcel parcel) {
		int header = readHeader(parcel);
		if (getFieldId(header) != ParcelWriter.OBJECT)
			throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
		int end = end(parcel);
		if (end > parcel.dataSize())
			throw new ParseException("Size read is invalid end=" + end, parcel);
		return end;
	}

	// The header is the field id; the payload length follows it and is read by the field readers.
	public static int readHeader(Parcel parcel) {
		return parcel.readInt();
	}

	/**
	 * The whole header is the id; the library's reader takes the id from its low 16 bits.
	 */
	public static int getFieldId(int header) {
		return header;
	}

	public static int readInt(Parcel parcel, int header) {
		end(parcel);
		return parcel.readInt();
	}

	public static boolean readBoolean(Parcel parcel, int header) {
		return readInt(parcel, header) != 0;
	}

	// A field with no payload is a null.
	public static String createString(Parcel parcel, int header) {
		int end = end(parcel);
		String value = parcel.dataPosition() == end ? null : parcel.readString();
		parcel.setDataPosition(end);
		return value;
	}

	public static byte[] createByteArray(Parcel parcel, int header) {
		int end = end(parcel);
		byte[] value = parcel.dataPosition() == end ? null : parcel.createByteArray();
		parcel.setDataPosition(end);
		return value;
	}

	public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int end = end(parcel);
		ArrayList<T> value = parcel.dataPosition() == end ? null : parcel.createTypedArrayList(creator);
		parcel.setDataPosition(end);
		return value;
	}

	public static void skipUnknownField(Parcel parcel, int header) {
		parcel.setDataPosition(end(parcel));
	}

	// Reads a payload length and returns where the payload ends.
	private static int end(Parcel parcel) {
		int length = parcel.readInt();
		return parcel.dataPosition() + length;
	}
}
