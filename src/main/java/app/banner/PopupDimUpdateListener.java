/*
 * Feeds each value of the popup's dismiss fade into applyDimAlpha. That sets the dim overlay's
 * image alpha to 240 times the value (0.6 gives 144) or, with no overlay, the window's alpha.
 */
package app.banner;

import android.animation.ValueAnimator;

public class PopupDimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FadingPopupWindow popup;

    public PopupDimUpdateListener(FadingPopupWindow owner) {
        this.popup = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = ((Float) animation.getAnimatedValue()).floatValue();
        FadingPopupWindow.applyDimAlpha(this.popup, alpha);
    }
}
