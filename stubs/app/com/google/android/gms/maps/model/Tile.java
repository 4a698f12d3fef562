// Stand-in for Google Maps' Tile (play-services-maps of this era is not served): width by height pixels of image data; CREATOR reads one from a parcel.
package com.google.android.gms.maps.model;

import android.os.Parcel;

import unnamed.ParcelReader;
import unnamed.TileWriter;

/**
 * Unlike the library's Tile, this is not Parcelable and CREATOR is no Parcelable.Creator.
 */
public final class Tile {
	public static final Reader CREATOR = new Reader();

	public final int width;
	public final int height;
	public final byte[] data;

	public Tile(int width, int height, byte[] data) {
		this.width = width;
		this.height = height;
		this.data = data;
	}

	// The parcel format's version.
	public int getVersionCode() {
		return 1;
	}

	public void writeToParcel(Parcel dest, int flags) {
		TileWriter.writeToParcel(this, dest, flags);
	}

	public static final class Reader {
		public Tile createFromParcel(Parcel parcel) {
			int width = 0;
			int height = 0;
			byte[] data = null;
			int size = ParcelReader.validateObjectHeader(parcel);
			while (parcel.dataPosition() < size) {
				int i = ParcelReader.readHeader(parcel);
				switch (ParcelReader.getFieldId(i)) {
				case 2:
					width = ParcelReader.readInt(parcel, i);
					break;
				case 3:
					height = ParcelReader.readInt(parcel, i);
					break;
				case 4:
					data = ParcelReader.createByteArray(parcel, i);
					break;
				default:
					ParcelReader.skipUnknownField(parcel, i);
					break;
				}
			}
			if (parcel.dataPosition() != size) {
				throw new ParcelReader.ParseException("Overread allowed size end=" + size, parcel);
			}
			return new Tile(width, height, data);
		}
	}
}
