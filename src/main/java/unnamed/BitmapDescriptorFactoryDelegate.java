/*
 * Defines a Binder interface whose calls each return a bitmap descriptor, built from a resource
 * id, an asset name, a file name, an absolute path, a Bitmap, or the default marker with or
 * without a hue. Stub is the receiving side: onTransact checks the interface token, unpacks the
 * arguments, calls the abstract method and writes the result back as a strong binder. The nested
 * proxy is the sending side, packing the same arguments under the same transaction codes and
 * turning the reply binder back into an IBitmapDescriptor. Both sides must keep identical codes,
 * argument order and token string, or calls reach the wrong method or fail the token check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface BitmapDescriptorFactoryDelegate extends IInterface {

	public abstract IBitmapDescriptor defaultMarker() throws RemoteException;

	public abstract IBitmapDescriptor defaultMarkerWithHue(float hue) throws RemoteException;

	public abstract IBitmapDescriptor fromAsset(String assetName) throws RemoteException;

	public abstract IBitmapDescriptor fromBitmap(Bitmap image) throws RemoteException;

	public abstract IBitmapDescriptor fromFile(String fileName) throws RemoteException;

	public abstract IBitmapDescriptor fromPath(String absolutePath) throws RemoteException;

	public abstract IBitmapDescriptor fromResource(int resourceId) throws RemoteException;


	/**
	 * Stub does not define asBinder or the factory methods, so a concrete subclass must supply
	 * them; each method's result travels back to the caller as that result's asBinder().
	 */
	public static abstract class Stub extends Binder implements BitmapDescriptorFactoryDelegate {
		/**
		 * A null binder yields null. When the binder hands back a local object of this type, calls
		 * go straight to it with no parceling; otherwise they go through a new proxy wrapping the
		 * binder.
		 */
		public static BitmapDescriptorFactoryDelegate asInterface(IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface anInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
			if (anInterface != null && anInterface instanceof BitmapDescriptorFactoryDelegate) {
				return (BitmapDescriptorFactoryDelegate) anInterface;
			}
			return new BitmapDescriptorFactoryProxy(iBinder);
		}

		@Override
		public boolean onTransact(int i, Parcel parcel, Parcel reply, int j) throws RemoteException {
			switch (i) {
			default:
				return super.onTransact(i, parcel, reply, j);

			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				return true;

			case 1:
			{
				// enforceInterface consumes the token written by the proxy's writeInterfaceToken
				// and throws on a mismatch, so arguments are read only after the token has been
				// checked.
				parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				IBitmapDescriptor result = fromResource(parcel.readInt());
				// writeNoException must come before the result, because the proxy calls
				// readException before it reads the binder.
				reply.writeNoException();
				IBinder binder;
				// A null descriptor is sent as a null binder, which the proxy's asInterface turns
				// back into null.
				if (result != null)
					binder = result.asBinder();
				else
					binder = null;
				reply.writeStrongBinder(binder);
				return true;
			}

			case 2:
			{
				parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				// Code 2 maps to fromAsset. The code numbers do not follow declaration order, so
				// the numbers themselves, not the method order, must match the proxy.
				final IBitmapDescriptor fromAsset = fromAsset(parcel.readString());
				reply.writeNoException();
				IBinder binder;
				if (fromAsset != null) {
					binder = fromAsset.asBinder();
				} else {
					binder = null;
				}
				reply.writeStrongBinder(binder);
				return true;
			}

			case 3:
			{
				parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				final IBitmapDescriptor fromFile = fromFile(parcel.readString());
				reply.writeNoException();
				IBinder binder;
				if (fromFile != null) {
					binder = fromFile.asBinder();
				} else {
					binder = null;
				}
				reply.writeStrongBinder(binder);
				return true;
			}

			case 4:
			{
				parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				// Code 4 reads nothing beyond the token.
				final IBitmapDescriptor defaultMarker = defaultMarker();
				reply.writeNoException();
				IBinder binder;
				if (defaultMarker != null) {
					binder = defaultMarker.asBinder();
				} else {
					binder = null;
				}
				reply.writeStrongBinder(binder);
				return true;
			}

			case 5:
			{
				parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				// The hue is read as a float, matching the proxy's writeFloat.
				final IBitmapDescriptor defaultMarkerWithHue = defaultMarkerWithHue(parcel.readFloat());
				reply.writeNoException();
				IBinder binder;
				if (defaultMarkerWithHue != null) {
					binder = defaultMarkerWithHue.asBinder();
				} else {
					binder = null;
				}
				reply.writeStrongBinder(binder);
				return true;
			}

			case 6:
			{
				parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				Bitmap bitmap;
				// A leading int of 0 means the caller passed a null Bitmap; any other value means
				// a parcelled Bitmap follows, as written by the proxy's fromBitmap.
				if (parcel.readInt() != 0) {
					bitmap = Bitmap.CREATOR.createFromParcel(parcel);
				} else {
					bitmap = null;
				}
				final IBitmapDescriptor fromBitmap = fromBitmap(bitmap);
				reply.writeNoException();
				IBinder binder;
				if (fromBitmap != null) {
					binder = fromBitmap.asBinder();
				} else {
					binder = null;
				}
				reply.writeStrongBinder(binder);
				return true;
			}

			case 7:
			{
				parcel.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
				final IBitmapDescriptor fromPath = fromPath(parcel.readString());
				reply.writeNoException();
				IBinder binder;
				if (fromPath != null) {
					binder = fromPath.asBinder();
				} else {
					binder = null;
				}
				reply.writeStrongBinder(binder);
				return true;
			}
			}
		}

		/**
		 * Holds the remote binder and turns each interface call into one transact with the
		 * matching code; asBinder returns that same binder.
		 */
		static class BitmapDescriptorFactoryProxy implements BitmapDescriptorFactoryDelegate {
			private IBinder remote;

			BitmapDescriptorFactoryProxy(IBinder iBinder) {
				remote = iBinder;
			}

			@Override
			public IBitmapDescriptor defaultMarker() throws RemoteException {
				IBitmapDescriptor anInterface = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				// Parcels come from the Parcel.obtain pool and are recycled in finally, so they go
				// back to the pool even when transact or readException throws.
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					// Flag 0 makes a two-way call: transact blocks until the stub has written the
					// reply.
					remote.transact(4, data, reply, 0);
					// readException rethrows an exception the remote side wrote in place of a
					// result. Otherwise it consumes the no-exception header, so the binder is read
					// next.
					reply.readException();
					anInterface = IBitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
					return anInterface;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBitmapDescriptor defaultMarkerWithHue(float hue) throws RemoteException {
				IBitmapDescriptor anInterface = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeFloat(hue);
					remote.transact(5, data, reply, 0);
					reply.readException();
					anInterface = IBitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
					return anInterface;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBitmapDescriptor fromResource(int resourceId) throws RemoteException {
				IBitmapDescriptor anInterface = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeInt(resourceId);
					remote.transact(1, data, reply, 0);
					reply.readException();
					anInterface = IBitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
					return anInterface;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBitmapDescriptor fromBitmap(Bitmap image) throws RemoteException {
				IBitmapDescriptor anInterface = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					// The 1/0 presence flag lets the stub's case 6 tell a null Bitmap from a
					// parcelled one.
					if (image != null) {
						data.writeInt(1);
						image.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					remote.transact(6, data, reply, 0);
					reply.readException();
					anInterface = IBitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
					return anInterface;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBitmapDescriptor fromAsset(String assetName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeString(assetName);
					remote.transact(2, data, reply, 0);
					reply.readException();
					IBitmapDescriptor anInterface = IBitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
					return anInterface;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public IBitmapDescriptor fromFile(String fileName) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeString(fileName);
					remote.transact(3, data, reply, 0);
					reply.readException();
					IBitmapDescriptor anInterface = IBitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
					return anInterface;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBitmapDescriptor fromPath(String absolutePath) throws RemoteException {
				IBitmapDescriptor anInterface = null;
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
					data.writeString(absolutePath);
					remote.transact(7, data, reply, 0);
					reply.readException();
					anInterface = IBitmapDescriptor.Stub.asInterface(reply.readStrongBinder());
					return anInterface;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}

}
