/*
 * Animation that passes its raw interpolated fraction straight to moveSpinner, unscaled by any
 * drag distance, so the argument runs from 0 to 1 under a plain interpolator.
 */
package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.calvotro.classtable.ui.view.SuperSwipeRefreshLayout;

public class ProgressAnimation extends Animation {
  
  public final SuperSwipeRefreshLayout layout;

  public ProgressAnimation(SuperSwipeRefreshLayout layout) {
    this.layout = layout;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    SuperSwipeRefreshLayout.moveSpinner(layout, interpolatedTime);
  }
}
