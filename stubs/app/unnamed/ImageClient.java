// Stand-in for Google Play services' image loading client (the Play services library is not served): the calls UrlImageView makes.
package unnamed;

import android.net.Uri;

public interface ImageClient extends ClientConnection {

	public interface ImageListener {
	}

	public void loadImage(ImageListener listener, Uri uri, int requestId);
}
