package app.banner;

import android.view.View;

public class BannerLinkClickListener implements View.OnClickListener {
    public final BannerView banner;

    public BannerLinkClickListener(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onClick(View view) {
        k.w.y.a(this.banner.getContext(), this.banner.bundleId, this.banner.cardUrl, this.banner.sourceTag);
        BannerView.dismissBanner(this.banner);
    }
}
