/*
 * When the popup's fade-out ends, removes its dim overlay from the activity's decor view, so the
 * overlay stays only until the fade reaches zero. The popup's context must be an Activity.
 */
package app.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.ViewGroup;

public class PopupDismissAnimatorListener extends AnimatorListenerAdapter {
    public final FadingPopupWindow popup;

    public PopupDismissAnimatorListener(FadingPopupWindow owner) {
        super();
        this.popup = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.popup.dimView != null) {
            ((ViewGroup) ((Activity) this.popup.context).getWindow().getDecorView()).removeView(this.popup.dimView);
        }
    }
}
