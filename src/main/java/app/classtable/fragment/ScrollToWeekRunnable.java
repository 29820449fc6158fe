/*
 * Runnable bound to one TimetableFragment that moves its hvScrollView, by a spring scroll or an
 * instant jump depending on animated. Spring animation is switched off before either move and is
 * not switched back here; EnableSpringRunnable sets it to true.
 */
package app.classtable.fragment;

import app.rx.ViewIds;

import com.calvotro.classtable.ui.view.timetable.SpringHVScrollView;
import com.calvotro.classtable.ui.view.timetable.WeekView;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Scrolls the timetable horizontally to the week view's split end offset less AppUtils.dpToPxInt(48). The current
 * vertical scroll position is kept.
 */
public final class ScrollToWeekRunnable implements Runnable {
    public final TimetableFragment fragment;
    /**
     * True selects springScrollTo, false a plain scrollTo.
     */
    public final boolean animated;

    public ScrollToWeekRunnable(final TimetableFragment fragment, final boolean animated) {
        this.fragment = fragment;
        this.animated = animated;
    }

    @Override
    public final void run() {
        // Example: if getWeekSplitEndOffset returns 600 and AppUtils.dpToPxInt(48) returns 144,
        // the target x is 456. An offset below that amount gives a negative x.
        final int weekSplitEndOffset = ((WeekView)this.fragment.findCachedViewById(ViewIds.weekView)).getWeekSplitEndOffset() - AppUtils.dpToPxInt(48);
        ((SpringHVScrollView)this.fragment.findCachedViewById(ViewIds.hvScrollView)).setSpringAnimation(false);
        if (this.animated) {
            final SpringHVScrollView springHVScrollView2 = (SpringHVScrollView)this.fragment.findCachedViewById(ViewIds.hvScrollView);
            final SpringHVScrollView springHVScrollView3 = (SpringHVScrollView)this.fragment.findCachedViewById(ViewIds.hvScrollView);
            Intrinsics.checkExpressionValueIsNotNull(springHVScrollView3, "hvScrollView");
            springHVScrollView2.springScrollTo(weekSplitEndOffset, springHVScrollView3.getScrollY());
        }
        else {
            final SpringHVScrollView springHVScrollView4 = (SpringHVScrollView)this.fragment.findCachedViewById(ViewIds.hvScrollView);
            final SpringHVScrollView springHVScrollView5 = (SpringHVScrollView)this.fragment.findCachedViewById(ViewIds.hvScrollView);
            Intrinsics.checkExpressionValueIsNotNull(springHVScrollView5, "hvScrollView");
            springHVScrollView4.scrollTo(weekSplitEndOffset, springHVScrollView5.getScrollY());
        }
    }
}
