/*
 * Once an image finishes loading, shows it in the given image view and only then makes the view
 * clickable. A click opens the stored url with an ACTION_VIEW intent started from the owner's
 * context.
 */
package app.banner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.backup.ImageLoader;

public class ImageClickBindCallback implements ImageLoader.ImageLoadListener {
    public final HonoredView owner;
    public final ImageView imageView;
    public final String url;

    public ImageClickBindCallback(HonoredView owner, ImageView imageView, String url) {
        this.owner = owner;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.imageView.setImageBitmap(loadedImage);
        this.imageView.setOnClickListener(view1 -> {
            // The url is parsed at click time. The intent carries no new-task flag, so
            // owner.context must be a context that can start activities directly, such as an
            // Activity.
            final Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            owner.context.startActivity(intent);
        });
    }
}
