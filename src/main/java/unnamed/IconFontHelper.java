/*
 * Applies an icon font from the app's assets to every given TextView, loading the typeface from
 * assets again for each view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class IconFontHelper {

	private static Typeface loadTypeface(Context context, String fontName) {
		return Typeface.createFromAsset(context.getAssets(), fontName);
	}

	public static void applyIconFont(Context context, TextView... textviews) {
		for (TextView textView : textviews) {
			textView.setTypeface(loadTypeface(context, "font/fontawesome_webfont.ttf"));
		}
	}
}
