/*
 * Shows the banner's popup centred over a parent view with no offset. showBannerAlerts posts this
 * runnable to that view, so the show runs as a later message rather than during that call.
 */
package app.banner;

import android.view.Gravity;
import android.view.View;

public class BannerPopupShowRunnable implements Runnable {
    public final BannerView banner;
    public final View parentView;

    public BannerPopupShowRunnable(BannerView owner, View parent) {
        super();
        this.banner = owner;
        this.parentView = parent;
    }

    @Override
    public void run() {
        this.banner.popup.showAtLocation(this.parentView, Gravity.CENTER, 0, 0);
    }
}
