package app.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides a view at the end of the animation, keeping its current layout
 */
public final class InvisibleOnAnimationEnd extends AnimatorListenerAdapter {
    public final View view;

    public InvisibleOnAnimationEnd(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The view keeps its space in layout but is not drawn.
        this.view.setVisibility(View.INVISIBLE);
    }
}
