/*
 * Drives the slide-out. Each frame moves the banner up by the animated fraction of its height; for
 * example, fraction 0.5 on a 200-pixel banner gives translationY -100.
 */
package app.banner;

import android.animation.ValueAnimator;

public class BannerSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BannerView banner;

    public BannerSlideUpdateListener(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ((Float) animation.getAnimatedValue()).floatValue();
        this.banner.setTranslationY(-fraction * this.banner.getHeight());
    }
}
