/*
 * Defines a Binder interface with one call, getTile(x, y, zoom). Stub receives it under code 1,
 * checks the token and reads the three ints, then replies with a presence flag followed by the
 * parcelled Tile. The proxy writes the same token and ints, reads the flag and rebuilds the Tile
 * with Tile.CREATOR, returning null when the flag is 0.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public interface TileProviderDelegate extends IInterface {

	public abstract Tile getTile(int x, int y, int zoom) throws RemoteException;

	public static abstract class Stub extends Binder implements TileProviderDelegate {
		/**
		 * A null binder gives null; a local object of this type is used directly; anything else is
		 * wrapped in a proxy.
		 */
		public static TileProviderDelegate asInterface(IBinder iBinder) {
			if (iBinder == null)
				return null;
			IInterface anInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
			if (anInterface != null && anInterface instanceof TileProviderDelegate) {
				return (TileProviderDelegate) anInterface;
			}
			return new TileProviderProxy(iBinder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int i) throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, i);

			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
				return true;

			case 1:
			{
				data.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
				// Java evaluates the three readInt calls left to right, so they receive x, y and
				// zoom in the order the proxy wrote them.
				Tile tile = getTile(data.readInt(), data.readInt(), data.readInt());
				reply.writeNoException();
				if (tile != null) {
					reply.writeInt(1);
					// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the tile as
					// a return value.
					tile.writeToParcel(reply, 1);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			}
		}

		static class TileProviderProxy implements TileProviderDelegate {
			private IBinder remote;

			TileProviderProxy(IBinder binder) {
				remote = binder;
			}

			@Override
			public Tile getTile(int x, int y, int zoom) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
					data.writeInt(x);
					data.writeInt(y);
					data.writeInt(zoom);
					remote.transact(1, data, reply, 0);
					reply.readException();
					Tile tile = null;
					if (reply.readInt() != 0)
						tile = Tile.CREATOR.createFromParcel(reply);
					return tile;

				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}
		}
	}


}
