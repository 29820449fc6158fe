/*
 * Click handler that closes its banner by passing it to the static BannerView.closeBanner.
 */
package app.banner;

import android.view.View;

public class BannerSlideCloseClickListener implements View.OnClickListener {
    public final BannerView target;

    public BannerSlideCloseClickListener(BannerView target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        BannerView.closeBanner(target);
    }
}
