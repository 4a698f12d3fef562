// Stand-in for Google Play services' client connection interface (the Play services library is not served): the connection calls UrlImageView makes.
package unnamed;

public interface ClientConnection {

	public interface ConnectionCallbacks {
	}

	public boolean isConnected();

	public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks);

	public void registerConnectionCallbacks(ConnectionCallbacks callbacks);

	public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks);
}
