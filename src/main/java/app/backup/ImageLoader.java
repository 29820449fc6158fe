/*
 * A pluggable image-loading hook. A concrete subclass is assigned to the static instance, and
 * callers pass a URL together with a listener that is told when loading starts and when a bitmap
 * is ready.
 */
package app.backup;

import android.graphics.Bitmap;
import android.view.View;

/**
 * <pre>
 *     desc  : 图片加载
 * </pre>
 */
public abstract class ImageLoader {

    public interface ImageLoadListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
    }

    /**
     * Null until something assigns it; NewsPagerAdapter checks for null and then skips loading
     * covers.
     */
    public static ImageLoader instance;

    public abstract void load(String url, ImageLoadListener imageLoadListener);
}
