/*
 * Sets the image view's height to half its current width; for example, width 720 gives height 360.
 * The params must be FrameLayout params, and the owner argument is not kept.
 */
package app.banner;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class ImageHalfHeightRunnable implements Runnable {
    public final ImageView imageView;

    public ImageHalfHeightRunnable(HonoredView owner, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Run this after layout, since before that getWidth returns 0 and the height would become
        // 0.
        if (this.imageView != null) {
            FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) this.imageView.getLayoutParams();
            imageParams.height = (int) (this.imageView.getWidth() * 0.5d);
            this.imageView.setLayoutParams(imageParams);
        }
    }
}
