/*
 * Draws a floating button's background and shadow on API 21 and later with platform elevation and
 * ripples instead of painted shadows. setBackground builds the tinted, optionally bordered
 * drawable, wraps it in a RippleDrawable and hands it to shadowConfig. The tint, tint mode and
 * ripple setters then change those stored drawables, so setBackground must run before them.
 * Pressed and focused states raise translationZ through a StateListAnimator, which is why the
 * state callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

@TargetApi(21)
public class LollipopFabDelegate extends ShadowDelegate {

    private Drawable contentDrawable;
    private Drawable backgroundDrawable;
    private RippleDrawable rippleDrawable;
    /**
     * When null, animators made by withInterpolator fall back to linear timing.
     */
    private Interpolator interpolator;

    public LollipopFabDelegate(View view, ShadowConfig config) {
        super(view, config);

        // Load the interpolator (not available in edit mode)
        if (!view.isInEditMode()) {
            interpolator = AnimationUtils.loadInterpolator(this.view.getContext(),
                    android.R.interpolator.fast_out_slow_in);
        }
    }

    /**
     * The background is mutated before wrapping so tinting it does not change other drawables
     * loaded from the same resource.
     */
    @Override
    void setBackground(Drawable background, ColorStateList backgroundTint,
                       PorterDuff.Mode backgroundTintMode, int rippleColor, int borderWidth) {
        // Tint the original background with the given tint and tint mode
        backgroundDrawable = DrawableCompat.wrap(background.mutate());
        DrawableCompat.setTintList(backgroundDrawable, backgroundTint);
        // A null mode keeps the drawable's default tint mode.
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(backgroundDrawable, backgroundTintMode);
        }
        Drawable contentBackground;
        // With a border, the border drawable is layer 0 and drawn first, the tinted background
        // over it; a zero or negative width clears any earlier border, so setBackgroundTint then
        // skips it.
        if (borderWidth > 0) {
            contentDrawable = createBorderDrawable(borderWidth, backgroundTint);
            contentBackground = new LayerDrawable(new Drawable[]{contentDrawable, backgroundDrawable});
        } else {
            contentDrawable = null;
            contentBackground = backgroundDrawable;
        }
        // Create a RippleDrawable with the rippleColor, using the background
        // as the content and no mask.
        rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), contentBackground, null);
        shadowConfig.setBackgroundDrawable(rippleDrawable);
        // Padding is zero because the platform draws the elevation shadow outside the view bounds,
        // so no room is reserved inside it.
        shadowConfig.setShadowPadding(0, 0, 0, 0);
    }

    @Override
    void setBackgroundTint(ColorStateList tint) {
        // Needs setBackground to have run first, since backgroundDrawable is null until then; the
        // border gets the same tint so both layers stay in step.
        DrawableCompat.setTintList(backgroundDrawable, tint);
        if (contentDrawable != null) {
            DrawableCompat.setTintList(contentDrawable, tint);
        }
    }

    @Override
    void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(backgroundDrawable, tintMode);
    }

    @Override
    void setRippleColor(int rippleColor) {
        // Changes only the ripple color; the content layers stay as they are.
        rippleDrawable.setColor(ColorStateList.valueOf(rippleColor));
    }

    @Override
    public void setElevation(float elevation) {
        ViewCompat.setElevation(view, elevation);
    }

    @Override
    void setTranslationZStates(float translationZ) {
        // StateListAnimator uses the first state set that matches, so the pressed and focused
        // entries must come before emptyStateSet, which matches every state. Example: with
        // translationZ 6, pressing animates to 6 and releasing animates back to 0.
        StateListAnimator stateListAnimator = new StateListAnimator();
        // Animate translationZ to pressed translationZ
        stateListAnimator.addState(pressedStateSet, withInterpolator(ObjectAnimator.ofFloat(view, "translationZ", translationZ)));
        stateListAnimator.addState(focusedStateSet, withInterpolator(ObjectAnimator.ofFloat(view, "translationZ", translationZ)));
        // Animate translationZ back to default translationZ
        stateListAnimator.addState(emptyStateSet, withInterpolator(ObjectAnimator.ofFloat(view, "translationZ", 0f)));
        // Set the animator
        view.setStateListAnimator(stateListAnimator);
    }

    /**
     * Both state callbacks are no-ops because the StateListAnimator already reacts to view state
     * changes.
     */
    @Override
    void onStateChanged(int[] state) {
        // no-op
    }

    @Override
    void onReset() {
        // no-op
    }

    /**
     * Applies the shared interpolator and returns the same animator, so it can wrap an animator
     * inline.
     */
    private Animator withInterpolator(Animator animator) {
        animator.setInterpolator(interpolator);
        return animator;
    }

    @Override
    ShadowImpl createShadowImpl() {
        return new LollipopShadowImpl();
    }

}
