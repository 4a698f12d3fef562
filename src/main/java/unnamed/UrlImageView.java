/*
 * Shows an image chosen by URI. An android.resource URI is set directly, and any other URI goes to
 * an ImageClient once that client is connected. loadImage records the URI and size and marks a
 * load as pending. updateImage then performs the load, or returns with the flag still set when the
 * loader is absent or disconnected, so a later call can finish it. Attaching and detaching the
 * view register and unregister its connection callbacks with the loader.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public class UrlImageView extends ImageView implements ClientConnection.ConnectionCallbacks, ImageClient.ImageListener {
	private Uri imageUri;
	private int requestId;
	private Bitmap placeholderBitmap;

	private boolean attached;
	private boolean pendingLoad;
	private ImageClient imageLoader;

	public UrlImageView(Context context) {
		super(context);
	}

	// Resource URIs are set directly; other URIs wait until the loader is connected.
	private void updateImage() {
		boolean isResourceUri = imageUri != null && "android.resource".equals(imageUri.getScheme());
		if (pendingLoad) {
			if (imageUri == null) {
				setImageBitmap(null);
			} else {
				if (!isResourceUri && (imageLoader == null || !imageLoader.isConnected()))
					return;
				if (isResourceUri) {
					setImageURI(imageUri);
				} else {
					imageLoader.loadImage(this, imageUri, requestId);
				}
				pendingLoad = false;
			}
		}
	}

	public void loadImage(Uri uri, int requestMaxImageSize) {
		boolean loadImage = true;
		// Null-safe URI comparison. Calling with the same URI and size twice, such as (u, 200),
		// does nothing the second time, while (u, 300) reloads.
		if (imageUri != null ? imageUri.equals(uri) : uri == null) {
			boolean sameRequest = false;
			if (requestId == requestMaxImageSize) {
				sameRequest = true;
			}
			loadImage = !sameRequest;
		}
		if (loadImage) {
			imageUri = uri;
			requestId = requestMaxImageSize;
			pendingLoad = true;
			updateImage();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		if (imageLoader != null && !imageLoader.isConnectionCallbacksRegistered(this)) {
			imageLoader.registerConnectionCallbacks(this);
		}
		if (placeholderBitmap != null) {
			setImageBitmap(placeholderBitmap);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		if (imageLoader != null && imageLoader.isConnectionCallbacksRegistered(this)) {
			imageLoader.unregisterConnectionCallbacks(this);
		}
	}
}
