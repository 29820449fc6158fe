package com.calvotro.classtable.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.swiperefresh.OffsetAnimation;
import app.swiperefresh.ProgressAnimation;
import app.swiperefresh.ResetAnimationListener;

/**
 * Pull-to-refresh container of the test list: pulling down asks the listener to reload, and
 * setRefreshing(false) hides the spinner when the load ends. A refresh started from code brings
 * the spinner in with {@link OffsetAnimation}; its end runs {@link ProgressAnimation} before the
 * spinner goes.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    /** The pull distance in px (64dp, the default trigger distance). */
    public float totalDragDistance;
    /** True once the refresh has ended and the spinner goes back to its start. */
    public boolean returningToStart;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        totalDragDistance = 64 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setDistanceToTriggerSync(int distance) {
        super.setDistanceToTriggerSync(distance);
        totalDragDistance = distance;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        boolean changed = refreshing != isRefreshing();
        super.setRefreshing(refreshing);
        if (changed) {
            returningToStart = !refreshing;
            Animation animation = refreshing ? new OffsetAnimation(this) : new ProgressAnimation(this);
            animation.setDuration(200);
            animation.setAnimationListener(new ResetAnimationListener(this));
            // replaces the base class's scale animation; its end listener on the spinner still runs
            spinner(this).startAnimation(animation);
        }
    }

    /**
     * Puts the spinner back at its place and full size; {@code animation}, when given, is
     * cleared from it.
     */
    public void reset(Animation animation) {
        View spinner = spinner(this);
        if (animation != null && spinner.getAnimation() == animation) {
            spinner.clearAnimation();
        }
        moveSpinner(this, 0);
        setAnimationProgress(this, 1);
    }

    /** Moves the spinner offset px below its place. */
    public static void moveSpinner(SuperSwipeRefreshLayout layout, float offset) {
        spinner(layout).setTranslationY(offset);
    }

    /** Scales the spinner from 0 (hidden) to 1 (full size). */
    public static void setAnimationProgress(SuperSwipeRefreshLayout layout, float progress) {
        spinner(layout).setScaleX(progress);
        spinner(layout).setScaleY(progress);
    }

    /** The spinner view: the base class adds it as the first child. */
    private static View spinner(SuperSwipeRefreshLayout layout) {
        return layout.getChildAt(0);
    }
}
