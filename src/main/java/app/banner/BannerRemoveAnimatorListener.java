/*
 * When the slide-out animation ends, removes the banner from its parent, so the view lives only
 * until its closing animation finishes. The parent must be a ViewGroup.
 */
package app.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public class BannerRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final BannerView banner;

    public BannerRemoveAnimatorListener(BannerView owner) {
        super();
        this.banner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ((ViewGroup) this.banner.getParent()).removeView(this.banner);
    }
}
