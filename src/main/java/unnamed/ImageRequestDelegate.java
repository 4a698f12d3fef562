/*
 * Declares the one remote call ImageRequestClient uses: a callback, an image URI and an options
 * bundle.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ImageRequestDelegate extends IInterface {
  public void requestImage(ServiceCallbacks callback, Uri imageUri, Bundle options) throws RemoteException;
}
