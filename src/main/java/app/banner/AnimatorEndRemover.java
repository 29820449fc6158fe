package app.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.alarm.NetController;
import app.network2.AppUpdateManager;
import app.network2.HonoredFetchTask;
import app.util.AppUtils;

/**
 * When the animation ends it removes the view, starts the promoted-apps fetch and tells the
 * listener, which runs the activity's follow-up work.
 */
public final class AnimatorEndRemover extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final View view;
    public final OverlayRemovedListener listener;

    public AnimatorEndRemover(ViewGroup container, View view, OverlayRemovedListener listener) {
        super();
        this.container = container;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Removed before the callback, so the follow-up work runs with the view already gone.
        container.removeView(view);

        if (this.listener != null) {
            Context applicationContext = container.getContext().getApplicationContext();
            AppUpdateManager dataManager = NetController.Companion.getInstance(applicationContext);
            if (dataManager != null) {
                // Cached model first, then the server's; a failed request is ignored.
                AppUtils.backgroundExecutor().execute(new HonoredFetchTask(dataManager));
            }
            // The listener checks that its activity is still started before prompting.
            this.listener.onOverlayRemoved();
        }
    }
}
