/*
 * Animation listener that resets the swipe-refresh layout when an animation ends, unless the
 * layout's returningToStart flag is set at that moment; start and repeat events do nothing.
 */
package app.swiperefresh;

import android.view.animation.Animation;

import com.calvotro.classtable.ui.view.SuperSwipeRefreshLayout;

public class ResetAnimationListener implements Animation.AnimationListener {
  
  public final SuperSwipeRefreshLayout layout;

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    if (!layout.returningToStart) {
      layout.reset(null);
    }

  }

  public ResetAnimationListener(SuperSwipeRefreshLayout layout) {
    this.layout = layout;
  }

}
