package app.banner;

import android.view.KeyEvent;
import android.view.View;

public class PopupBackKeyListener implements View.OnKeyListener {
    public final FadingPopupWindow popup;

    public PopupBackKeyListener(FadingPopupWindow owner) {
        this.popup = owner;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Both the down and the up event are consumed, and each one calls dismiss.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        this.popup.dismiss();
        return true;
    }
}
