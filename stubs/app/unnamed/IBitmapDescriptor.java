// Stand-in for Google Maps' internal bitmap descriptor binder interface (play-services-maps of this era is not served): a marker icon handed over as a binder.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IBitmapDescriptor extends IInterface {

	public static class Stub extends Binder implements IBitmapDescriptor {
		private static final String DESCRIPTOR = "unnamed.IBitmapDescriptor";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IBitmapDescriptor asInterface(final IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface anInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			if (anInterface instanceof IBitmapDescriptor)
				return (IBitmapDescriptor) anInterface;
			// A descriptor from another process has no call but its binder.
			return new IBitmapDescriptor() {
				@Override
				public IBinder asBinder() {
					return iBinder;
				}
			};
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
