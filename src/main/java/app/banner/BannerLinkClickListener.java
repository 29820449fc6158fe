/*
 * Handles a click on the popup banner's picture. It opens the banner's card url for its bundle id
 * through AppUtils.openApp, then dismisses the banner.
 */
package app.banner;

import android.view.View;
import app.util.AppUtils;

public class BannerLinkClickListener implements View.OnClickListener {
    public final BannerView banner;

    public BannerLinkClickListener(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openApp(this.banner.getContext(), this.banner.bundleId, this.banner.cardUrl, this.banner.sourceTag);
        BannerView.dismissBanner(this.banner);
    }
}
