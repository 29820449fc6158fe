/*
 * Runnable that switches spring animation on for a TimetableFragment's hvScrollView, the reverse
 * of the switch-off ScrollToWeekRunnable makes before each scroll.
 */
package app.classtable.fragment;

import com.calvotro.classtable.ui.view.timetable.SpringHVScrollView;

import app.rx.ViewIds;

public final class EnableSpringRunnable implements Runnable {
    public final TimetableFragment fragment;

    public EnableSpringRunnable(final TimetableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ((SpringHVScrollView)this.fragment.findCachedViewById(ViewIds.hvScrollView)).setSpringAnimation(true);
    }
}
