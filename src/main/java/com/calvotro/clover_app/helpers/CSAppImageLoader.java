package com.calvotro.clover_app.helpers;

import android.graphics.Bitmap;
import android.view.View;

import app.backup.ImageLoader;

/**
 * The app's image loader as the application sets it up: subclasses load asynchronously through
 * loadImageAsync, and the instance set here is the ImageLoader.instance that the banners and news
 * pages read (load reports to their listener through this one).
 */
public abstract class CSAppImageLoader extends ImageLoader {

    public interface ImageLoadingListener {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingFailed(String imageUri, View view);
    }

    public abstract void loadImageAsync(String url, ImageLoadingListener listener);

    /**
     * A failed load reaches the listener only as its start: the view stays as onLoadingStarted
     * left it.
     */
    @Override
    public void load(String url, final ImageLoadListener imageLoadListener) {
        imageLoadListener.onLoadingStarted(url, null);
        loadImageAsync(url, new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageLoadListener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }
        });
    }
}
