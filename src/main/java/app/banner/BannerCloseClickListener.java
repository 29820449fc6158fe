/*
 * Closes the banner on click through closeBanner, which hides it but, unlike dismissBanner, stores
 * no alert id.
 */
package app.banner;

import android.view.View;

public class BannerCloseClickListener implements View.OnClickListener {
    public final BannerView banner;

    public BannerCloseClickListener(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onClick(View view) {
        BannerView.closeBanner(this.banner);
    }
}
