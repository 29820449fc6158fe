/*
 * An animator listener that sets the given view to VISIBLE when an animation ends, including after
 * it is cancelled.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowOnAnimationEnd extends AnimatorListenerAdapter {
    public final View view;

    public ShowOnAnimationEnd(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The view shows once the animation ends.
        this.view.setVisibility(View.VISIBLE);
    }
}
