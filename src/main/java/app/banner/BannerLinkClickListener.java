package app.banner;

import android.view.View;
import app.util.y;

public class BannerLinkClickListener implements View.OnClickListener {
    public final BannerView banner;

    public BannerLinkClickListener(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onClick(View view) {
        y.a(this.banner.getContext(), this.banner.bundleId, this.banner.cardUrl, this.banner.sourceTag);
        BannerView.dismissBanner(this.banner);
    }
}
