// Stand-in for the design library's shadow view delegate (internal there): what LollipopFabDelegate calls on its view.
package unnamed;

import android.graphics.drawable.Drawable;

public interface ShadowConfig {
    void setBackgroundDrawable(Drawable background);

    void setShadowPadding(int left, int top, int right, int bottom);
}
