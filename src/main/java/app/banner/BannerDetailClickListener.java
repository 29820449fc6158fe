/*
 * Handles the confirm button of the slide-in banner. It opens the banner's url for its bundle id
 * through AppUtils.openApp, then dismisses the banner.
 */
package app.banner;

import android.view.View;
import app.util.AppUtils;

public class BannerDetailClickListener implements View.OnClickListener {
    public final BannerView banner;

    public BannerDetailClickListener(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openApp(this.banner.getContext(), this.banner.bundleId, this.banner.url, this.banner.sourceTag);
        BannerView.dismissBanner(this.banner);
    }
}
