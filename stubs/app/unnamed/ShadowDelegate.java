// Stand-in for the design library's floating action button delegate base (internal there): what LollipopFabDelegate uses.
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

abstract class ShadowDelegate {

    static final int[] pressedStateSet = {android.R.attr.state_pressed, android.R.attr.state_enabled};
    static final int[] focusedStateSet = {android.R.attr.state_focused, android.R.attr.state_enabled};
    static final int[] emptyStateSet = new int[0];

    final View view;
    final ShadowConfig shadowConfig;

    ShadowDelegate(View view, ShadowConfig shadowConfig) {
        this.view = view;
        this.shadowConfig = shadowConfig;
    }

    abstract void setBackground(Drawable background, ColorStateList backgroundTint,
                                PorterDuff.Mode backgroundTintMode, int rippleColor, int borderWidth);

    abstract void setBackgroundTint(ColorStateList tint);

    abstract void setBackgroundTintMode(PorterDuff.Mode tintMode);

    abstract void setRippleColor(int rippleColor);

    public abstract void setElevation(float elevation);

    abstract void setTranslationZStates(float translationZ);

    abstract void onStateChanged(int[] state);

    abstract void onReset();

    abstract ShadowImpl createShadowImpl();

    /**
     * A ring of the given width in the tint's default colour.
     */
    Drawable createBorderDrawable(int borderWidth, ColorStateList backgroundTint) {
        // The design library draws this border with its own circular border drawable shaded in
        // several colours; here a plain oval stroke in the tint's default colour takes its place.
        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.OVAL);
        border.setColor(Color.TRANSPARENT);
        border.setStroke(borderWidth, backgroundTint != null ? backgroundTint.getDefaultColor() : Color.TRANSPARENT);
        return border;
    }
}
