/*
 * Gives empty bodies for the ServiceCallbacks.Stub methods listed here. A subclass such as
 * ImageRequestClient.ImageCallback then overrides only the callback it waits for, and the other
 * incoming calls listed here are accepted and ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.util.List;

public abstract class NoOpCallback extends ServiceCallbacks.Stub {
	public NoOpCallback() {
	}

	@Override
	public void onCallbackStatus(com.google.android.gms.internal.k item, String name) {}
	@Override
	public void onDataResult(int i, Bundle bundle, com.google.android.gms.internal.at data) {}
	@Override
	public void onDetailResult(com.google.android.gms.internal.k item, String name, String detail) {}
	@Override
	public void onDetails(int i, Bundle bundle, Bundle extras) {}

	/**
	 * ImageRequestClient.ImageCallback overrides this method; in this class the code, extras and
	 * file descriptor are dropped unread.
	 */
	@Override
  public void onFileResult(int i, Bundle bundle, ParcelFileDescriptor parcelFileDescriptor) throws RemoteException {

	}

	@Override
	public void onListResult(int i, Bundle bundle, String name, List<String> firstList, List<String> secondList, List<String> thirdList) {}

	@Override
  public void onMessage(String message) throws RemoteException {

	}

	@Override
  public void onBundleResult(int i, Bundle bundle, Bundle extras) throws RemoteException {

	}

	@Override
	public void onNotify(com.google.android.gms.internal.k item, String name) {}
	@Override
	public void onProgress(int i, Bundle bundle) {}
	@Override
	public void onStatus(int i, Bundle bundle) {}
	@Override
	public void onStringResult(int i, Bundle bundle, String name, com.google.android.gms.internal.eb result) {}
}
