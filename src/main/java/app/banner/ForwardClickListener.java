package app.banner;

import android.view.View;

/**
 * Any click closes the target banner through the static helper.
 */
public class ForwardClickListener implements View.OnClickListener {
    public final BannerView target;

    public ForwardClickListener(BannerView target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        BannerView.closeBanner(target);
    }
}
