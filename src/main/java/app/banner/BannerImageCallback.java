/*
 * Shows a loaded card picture in the popup banner and resizes the logo view so its height keeps
 * the bitmap's aspect ratio at the view's current width. The work always runs on the main thread,
 * either inline or posted through the handler shared in AppUtils.
 */
package app.banner;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.backup.ImageLoader;
import app.backup.MainThreadExecutor;
import app.util.AppUtils;

public class BannerImageCallback implements ImageLoader.ImageLoadListener {
    public final BannerView banner;

    public BannerImageCallback(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
        Runnable updHeight = new Runnable() {
            @Override
            public void run() {
                // Example: a 600x300 bitmap gives a ratio of 0.5, so a logo view 800 pixels wide
                // gets height 400. The new height is written into the view's existing LinearLayout
                // params.
                float hwRatio = ((float) loadedImage.getHeight()) / ((float) loadedImage.getWidth());
                ((LinearLayout.LayoutParams) banner.logoView.getLayoutParams()).height = (int) (banner.logoView.getWidth() * hwRatio);
                banner.logoView.setImageBitmap(loadedImage);
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            updHeight.run();
        } else {
            if (AppUtils.mainThreadExecutor == null) {
                AppUtils.mainThreadExecutor = new MainThreadExecutor();
            }
            AppUtils.mainThreadExecutor.mainHandler.post(updHeight);
        }
    }
}
