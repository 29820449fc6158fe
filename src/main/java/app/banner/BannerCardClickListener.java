/*
 * Handles a click on a slide-in banner's card. It opens the banner's url for its bundle id through
 * AppUtils.openApp, then dismisses the banner, which also stores its alert id.
 */
package app.banner;

import android.view.View;
import app.util.AppUtils;

public class BannerCardClickListener implements View.OnClickListener {
    public final BannerView banner;

    public BannerCardClickListener(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openApp(this.banner.getContext(), this.banner.bundleId, this.banner.url, this.banner.sourceTag);
        BannerView.dismissBanner(this.banner);
    }
}
