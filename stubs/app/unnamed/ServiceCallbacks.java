// Stand-in for Google Play services' internal service callback interface (the Play services app is not served): the results a service reports to its client.
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.android.gms.internal.at;
import com.google.android.gms.internal.eb;
import com.google.android.gms.internal.k;

import java.util.List;

public interface ServiceCallbacks extends IInterface {

	public void onCallbackStatus(k item, String name) throws RemoteException;

	public void onDataResult(int i, Bundle bundle, at data) throws RemoteException;

	public void onDetailResult(k item, String name, String detail) throws RemoteException;

	public void onDetails(int i, Bundle bundle, Bundle extras) throws RemoteException;

	public void onFileResult(int i, Bundle bundle, ParcelFileDescriptor parcelFileDescriptor) throws RemoteException;

	public void onListResult(int i, Bundle bundle, String name, List<String> firstList, List<String> secondList, List<String> thirdList) throws RemoteException;

	public void onMessage(String message) throws RemoteException;

	public void onBundleResult(int i, Bundle bundle, Bundle extras) throws RemoteException;

	public void onNotify(k item, String name) throws RemoteException;

	public void onProgress(int i, Bundle bundle) throws RemoteException;

	public void onStatus(int i, Bundle bundle) throws RemoteException;

	public void onStringResult(int i, Bundle bundle, String name, eb result) throws RemoteException;

	/**
	 * Unlike an AIDL-generated Stub, this one attaches no descriptor and has no asInterface or
	 * onTransact, so an incoming binder call gets Binder's default handling and never reaches
	 * these methods.
	 */
	public static abstract class Stub extends Binder implements ServiceCallbacks {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
