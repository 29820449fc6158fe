/*
 * Puts a loaded icon bitmap into the banner's logo view, always doing the view change on the main
 * thread. When the load completes on the main looper it runs inline; otherwise it is posted
 * through the main-thread handler shared in AppUtils.
 */
package app.banner;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import app.backup.ImageLoader;
import app.backup.MainThreadExecutor;
import app.util.AppUtils;

public class BannerIconLoadCallback implements ImageLoader.ImageLoadListener {
    public final BannerView banner;

    public BannerIconLoadCallback(BannerView owner) {
        this.banner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(final String imageUri, View view, final Bitmap loadedImage) {
        Runnable setBitmap = new Runnable() {
            @Override
            public void run() {
                banner.logoView.setImageBitmap(loadedImage);
            }
        };
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setBitmap.run();
        } else {
            // The shared executor is created the first time a callback arrives off the main
            // thread, and every later post reuses it.
            if (AppUtils.mainThreadExecutor == null) {
                AppUtils.mainThreadExecutor = new MainThreadExecutor();
            }
            AppUtils.mainThreadExecutor.mainHandler.post(setBitmap);
        }
    }
}
