/*
 * Requests an image from a connected service and routes the result back to an
 * ImageClient.ImageListener. requestImage sends the URI, the size under "bounding_box" and an
 * ImageCallback. The callback wraps the status code and any "pendingIntent" extra in a
 * ResultStatus. It then hands a holder carrying the listener, status and file descriptor to
 * dispatchCallback.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public class ImageRequestClient extends ServiceClient<ImageRequestDelegate> {

  final class ImageCallback extends NoOpCallback
  {
    private final ImageClient.ImageListener listener;

    public ImageCallback(ImageClient.ImageListener listener)
    {
      this.listener = listener;
    }

    @Override
    public void onFileResult(int code, Bundle extras, ParcelFileDescriptor file)
    {
      PendingIntent pendingIntent = null;
      if (extras != null) {
        pendingIntent = extras.getParcelable("pendingIntent");
      }
      ResultStatus status = new ResultStatus(code, pendingIntent);
      ImageRequestClient.this.dispatchCallback(new ImageRequestClient.ImageResultHolder(this.listener, status, file));
    }
  }

  final class ImageResultHolder extends ServiceClient<ImageRequestDelegate>.ListenerCallback<ImageClient.ImageListener>
  {
    private final ResultStatus result;
    private final ParcelFileDescriptor descriptor;

    public ImageResultHolder(ImageClient.ImageListener listener, ResultStatus result, ParcelFileDescriptor descriptor) {
      super(listener);
      this.result = result;
      this.descriptor = descriptor;
    }
  }

  public void requestImage(ImageClient.ImageListener listener, Uri imageUri, int imageSize)
  {
    checkConnected();

    Bundle options = new Bundle();
    options.putInt("bounding_box", imageSize);

    ImageCallback callback = new ImageCallback(listener);
    try
    {
      getService().requestImage(callback, imageUri, options);
    }
    catch (RemoteException e)
    {
      // A failed remote call is reported through the same callback path, with code 8 and no extras
      // or file, so the listener still receives a result.
      callback.onFileResult(8, null, null);
    }
  }

}
