package app.banner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import app.util.AppUtils;

/**
 * PopupWindow that dims the host activity with an overlay view on the decor view. The overlay
 * fades in on show and out on dismiss. The context must be an Activity for showing to work.
 */
public class FadingPopupWindow extends PopupWindow {
    public Drawable backgroundDrawable;
    public ImageView dimView;
    public float dimAlpha = 0.6f;
    public Context context;

    /**
     * With no overlay, the activity window's alpha is set instead. With an overlay, alpha is
     * scaled to 0..240, so the default 0.6 gives 144.
     */
    public static void applyDimAlpha(FadingPopupWindow popup, float alpha) {
        if (popup.dimView == null) {
            Window window = AppUtils.getActivity(popup.context).getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.alpha = alpha;
            window.setAttributes(layoutParams);
            return;
        }
        popup.dimView.setAlpha((int) (240.0f * alpha));
    }

    public FadingPopupWindow(Context context) {
        super();
        this.context = context;
        setAnimationStyle(android.R.style.Animation_Dialog);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts neither outside-touchable nor focusable.
        setOutsideTouchable(false);
        setFocusable(false);
    }

    public final ValueAnimator createFadeInAnimator() {
        Window window = ((Activity) context).getWindow();
        // Every show creates a new overlay in dimView (a show while showing does nothing). It
        // starts fully transparent.
        dimView = new ImageView(context);
        dimView.setImageResource(R.color.black_dark);
        dimView.setImageAlpha(0);
        ((ViewGroup) window.getDecorView()).addView(dimView);
        // Fades from 0 up to dimAlpha over 300 ms.
        ValueAnimator animation = ValueAnimator.ofFloat(0.0f, dimAlpha);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                applyDimAlpha(FadingPopupWindow.this, fraction);
            }
        });
        animation.setDuration(300);
        return animation;
    }

    @Override
    public void dismiss() {
        // The popup hides at once. Only the overlay fades out, and the listener removes it when
        // the fade ends.
        super.dismiss();
        ValueAnimator animation = ValueAnimator.ofFloat(dimAlpha, 0.0f);
        animation.addUpdateListener(new PopupDimUpdateListener(this));
        animation.addListener(new PopupDismissAnimatorListener(this));
        animation.setDuration(300);
        animation.start();
    }

    @Override
    public void setContentView(View v) {
        if (v != null) {
            // Measures with unspecified specs so the content has a measured size before it is
            // shown.
            v.measure(0, 0);
            super.setContentView(v);
            // The content takes focus so its key listener can receive Back.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.setOnKeyListener(new PopupBackKeyListener(this));
            AppUtils.getActivity(context).getWindow();
        }
    }

    /**
     * A view that already has a parent cannot be attached again, so its old parent is emptied
     * before each show.
     */
    public final void detachContentView() {
        if (!(getContentView() == null || getContentView().getParent() == null)) {
            ((ViewGroup) getContentView().getParent()).removeAllViews();
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The background is applied only while the popup is outside-touchable.
        backgroundDrawable = background;
        setOutsideTouchable(isOutsideTouchable());
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        Drawable drawable;
        super.setOutsideTouchable(touchable);
        // Outside touches need a background. A transparent one is used when none was given, and
        // the background is cleared when outside touch is off.
        if (touchable) {
            if (backgroundDrawable == null) {
                backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            }
            drawable = backgroundDrawable;
        } else {
            drawable = null;
        }
        super.setBackgroundDrawable(drawable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // A popup that shows already stays as it is, with its one overlay.
        if (isShowing()) {
            return;
        }
        detachContentView();
        // The super call goes on to the four-argument show below, which starts the one fade.
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // A popup that shows already stays as it is, with its one overlay.
        if (isShowing()) {
            return;
        }
        detachContentView();
        // The super call goes on to the four-argument show below, which starts the one fade.
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // A popup that shows already stays as it is, with its one overlay.
        if (isShowing()) {
            return;
        }
        detachContentView();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        createFadeInAnimator().start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            // Shows only for a live Activity, and only when not showing already (one overlay). Any
            // exception is swallowed, in which case nothing is shown and no fade starts.
            if ((this.context instanceof Activity) && !((Activity) this.context).isFinishing() && !isShowing()) {
                super.showAtLocation(parent, gravity, x, y);
                createFadeInAnimator().start();
            }
        } catch (Exception e) {
        }
    }
}
