// Stand-in for a Google Play services internal parcelable (the Play services app is not served): an entry of eb's lists; no caller reads a field of it.
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class ag implements Parcelable {
	public static final Parcelable.Creator<ag> a = new Parcelable.Creator<ag>() {
		@Override
		public ag createFromParcel(Parcel source) {
			return new ag();
		}

		@Override
		public ag[] newArray(int size) {
			return new ag[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
