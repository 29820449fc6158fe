package app.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.calvotro.classtable.ui.activity.MainActivity;

import app.lib.banner.task.DataManagerTask;
import app.lib.core.data.DataManager;

/**
 * When the animation ends it removes the view and, for a started activity, runs the follow-up
 * work.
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
            // The listener must be a MainActivity.OverlayRemovedCallback, or this cast throws.
            MainActivity.OverlayRemovedCallback callback = (MainActivity.OverlayRemovedCallback) this.listener;
            Lifecycle lifecycle = callback.this$0.getLifecycle();
            // only continue while the activity is at least started
            if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                Context applicationContext = callback.this$0.getApplicationContext();
                DataManager dataManager = DataManager.Companion.getInstance(applicationContext);
                if (dataManager != null) {
                    // Skipped when no DataManager instance is available.
                    k.w.y.a_5().execute(new DataManagerTask(dataManager));
                }
                MainActivity.startDeferredWork(callback.this$0);
                callback.this$0.checkPendingPrompts();
            }
        }
    }
}
