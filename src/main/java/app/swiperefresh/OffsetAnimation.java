/*
 * Animation that slides the refresh spinner back from the full drag distance and drives the
 * layout's animation progress with the same fraction.
 */
package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.calvotro.classtable.ui.view.SuperSwipeRefreshLayout;

public class OffsetAnimation extends Animation {
  
  public final SuperSwipeRefreshLayout layout;

  @Override
  public void applyTransformation(float interpolatedTime, Transformation t) {
    float dragDistance = layout.totalDragDistance;
    // moves from the full drag distance back towards zero as the animation runs
    SuperSwipeRefreshLayout.moveSpinner(layout, -dragDistance * interpolatedTime + dragDistance);
    SuperSwipeRefreshLayout.setAnimationProgress(layout, interpolatedTime);
  }

  public OffsetAnimation(SuperSwipeRefreshLayout layout) {
    this.layout = layout;
  }

}
