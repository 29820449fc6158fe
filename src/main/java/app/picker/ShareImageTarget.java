/*
 * Picasso target that, once an image arrives, opens a share of that bitmap together with text
 * built from the host activity's mShareContent. Picasso keeps only a weak reference to a target,
 * so whoever starts the load must hold this object until it finishes.
 */
package app.picker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.calvotro.classtable.ui.activity.WebViewActivity;
import com.calvotro.clover_common.CSShareHelper;
import com.elletec.Timetable.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ShareImageTarget implements Target {
  
  public final WebViewActivity host;

  /**
   * Loading start and failure are ignored, so a failed load shares nothing.
   */
  @Override
  public void onPrepareLoad(Drawable drawable) {
  }

  @Override
  public void onBitmapFailed(Exception e, Drawable drawable) {
  }

  @Override
  public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    Activity activity = host;
    CSShareHelper.shareTextImage(
        activity,
        activity.getString(R.string.share),
        host.mShareContent + " \n" + host.getString(R.string.share_app_text) + " https://app.example/android",
        host.getString(com.calvotro.clover_common.R.string.app_name),
        bitmap,
        "com.calvotro.classtable.fileProvider"
    );
  }

  public ShareImageTarget(WebViewActivity host) {
    this.host = host;
  }

}
