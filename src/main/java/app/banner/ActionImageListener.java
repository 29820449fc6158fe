/*
 * Image-load callback for a promoted picture. It keeps the image view hidden while loading, then
 * shows the bitmap and makes a tap call AppUtils.openApp with the stored package, URL and the
 * owner's referrer.
 */
package app.banner;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.backup.ImageLoader;
import app.util.AppUtils;

public class ActionImageListener implements ImageLoader.ImageLoadListener {
    public final ImageView imageView;
    public final String packageName;
    public final String url;
    public final HonoredView owner;

    public ActionImageListener(HonoredView owner, ImageView imageView, String packageName, String url) {
        this.owner = owner;
        this.imageView = imageView;
        this.url = url;
        this.packageName = packageName;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The click listener is bound only here, so a picture that never finishes loading stays
        // hidden and cannot be tapped.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(loadedImage);
        imageView.setOnClickListener(v -> AppUtils.openApp(owner.getContext(), packageName, url, owner.referrer));
    }
}
