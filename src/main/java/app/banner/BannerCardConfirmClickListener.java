/*
 * Handles the confirm text of the popup banner (style 2). It opens the card url rather than the
 * plain url for the bundle id, then dismisses the banner and stores the alert.
 */
package app.banner;

import android.view.View;
import app.util.AppUtils;

public class BannerCardConfirmClickListener implements View.OnClickListener {
    public final BannerView banner;

    public BannerCardConfirmClickListener(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openApp(this.banner.getContext(), this.banner.bundleId, this.banner.cardUrl, this.banner.sourceTag);
        BannerView.dismissBanner(this.banner);
    }
}
