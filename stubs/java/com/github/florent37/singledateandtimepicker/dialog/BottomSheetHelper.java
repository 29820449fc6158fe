/*
 * Stand-in for com.github.florent37:singledateandtimepicker's dialog.BottomSheetHelper (the
 * library is not served): shows a layout in a dialog window at the bottom of the screen (or in
 * its middle), 100 ms after display() is called.
 */
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BottomSheetHelper {

    private final Context context;
    private final int layoutId;
    private final boolean bottom;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private Dialog dialog;

    public BottomSheetHelper(Context context, int layoutId, boolean bottom) {
        this.context = context;
        this.layoutId = layoutId;
        this.bottom = bottom;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void display() {
        handler.postDelayed(this::show, 100L);
    }

    private void show() {
        View view = View.inflate(context, layoutId, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(bottom ? Gravity.BOTTOM : Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (listener != null) {
            listener.onLoaded(view);
        }
        dialog.show();
        if (listener != null) {
            listener.onOpen();
        }
    }

    public void hide() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface Listener {
        /** The layout is inflated and about to be shown. */
        void onLoaded(View view);

        /** The sheet is on screen. */
        void onOpen();
    }
}
