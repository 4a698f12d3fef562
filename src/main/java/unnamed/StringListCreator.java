/*
 * Writes and reads the eb type as a tagged-field object and acts as its Parcelable.Creator.
 * writeToParcel puts values under ids 1, 1000, 2, 3 and 4. readFromParcel loops until the header's
 * end position and switches on each field id, filling locals that start at null, 0 and false, so a
 * missing field keeps its default. createFromParcel and newArray forward to the typed methods.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StringListCreator implements Parcelable.Creator {

	public static void writeToParcel(com.google.android.gms.internal.eb obj, Parcel dest, int flags) {
		int size = ParcelWriter.beginObjectHeader(dest);
		ParcelWriter.writeObject(dest, 1, obj.b(), false);
		// Id 1000 is written second, but the reader matches by id, so its position in the stream
		// does not matter.
		ParcelWriter.writeValue(dest, 1000, obj.a());
		ParcelWriter.writeTypedList(dest, 2, obj.c(), false);
		ParcelWriter.writeTypedList(dest, 3, obj.d(), false);
		ParcelWriter.writeValue(dest, 4, obj.e());
		ParcelWriter.finishObjectHeader(dest, size);
	}

	public StringListCreator() {
	}

	public com.google.android.gms.internal.eb readFromParcel(Parcel parcel) {
		String str = null;
		int version = 0;
		ArrayList secondList = null;
		ArrayList firstList = null;
		boolean flag = false;
		int size = ParcelReader.validateObjectHeader(parcel);
		while (parcel.dataPosition() < size) {
			int i = ParcelReader.readHeader(parcel);
			switch (ParcelReader.getFieldId(i)) {
			case 2:
				firstList = ParcelReader.createTypedList(parcel, i, com.google.android.gms.internal.ag.a);
				break;

			case 3:
				secondList = ParcelReader.createTypedList(parcel, i, com.google.android.gms.internal.ag.a);
				break;

			case 4:
				flag = ParcelReader.readBoolean(parcel, i);
				break;

			case 1000:
				version = ParcelReader.readInt(parcel, i);
				break;

			case 1:
				str = ParcelReader.createString(parcel, i);
				break;

			default:
				// Unknown ids are skipped rather than rejected, so data carrying extra fields
				// still reads.
				ParcelReader.skipUnknownField(parcel, i);
				break;
			}
		}
		// Stopping past the header's size means a field read ran beyond the object, which is
		// reported as a ParseException.
		if (parcel.dataPosition() != size) {
			throw new ParcelReader.ParseException("Overread allowed size end=" + size, parcel);
		}
		// The argument order differs from the field order: version (id 1000) first, then ids 1, 2,
		// 3 and 4.
		return new com.google.android.gms.internal.eb(version, str, firstList, secondList, flag);
	}

	public com.google.android.gms.internal.eb[] createArray(int size) {
		return new com.google.android.gms.internal.eb[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
