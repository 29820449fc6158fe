/*
 * Image-load callback used for the right picture of a pair. Once the bitmap arrives, it is shown,
 * and a tap sends an ACTION_VIEW intent for the stored URL from the owner's context.
 */
package app.banner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.backup.ImageLoader;

public class UrlImageListener implements ImageLoader.ImageLoadListener {
    public final ImageView imageView;
    public final String url;
    public final HonoredView owner;

    public UrlImageListener(HonoredView owner, ImageView imageView, String url) {
        this.owner = owner;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        imageView.setImageBitmap(loadedImage);
        // No click listener exists until loading completes, so taps before then do nothing.
        imageView.setOnClickListener(v -> {
            // The URL is parsed only when tapped, not when the image loads.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.context.startActivity(intent);
        });
    }
}
