// Stand-in for Google Play services' service client base (the Play services app is not served): a client of a Play services service, which never connects here since there is none.
package unnamed;

import android.os.IInterface;

public abstract class ServiceClient<T extends IInterface> {
	private T service;

	public class ListenerCallback<L> {
		private final L listener;

		public ListenerCallback(L listener) {
			this.listener = listener;
		}
	}

	protected void checkConnected() {
		if (service == null)
			throw new IllegalStateException("Not connected");
	}

	protected T getService() {
		checkConnected();
		return service;
	}

	// Only reached with a connected service, which never happens here.
	protected void dispatchCallback(ListenerCallback<?> callback) {
	}
}
