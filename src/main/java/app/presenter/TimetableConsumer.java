/*
 * Puts a list of course items into the timetable fragment's week view: it clears the view, keeps
 * the list on the fragment, adds the items and forces a redraw.
 */
package app.presenter;

import com.calvotro.classtable.ui.view.timetable.WeekView;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.rx.ViewIds;
import app.classtable.fragment.TimetableFragment;

public final class TimetableConsumer<T> implements Consumer {
    public final HomePresenterImpl presenter;

    @Override
    public void accept(final Object o) {
        List items = (List)o;
        // The presenter's view must be a TimetableFragment, or this cast throws.
        TimetableFragment fragment = (TimetableFragment) this.presenter.view;
        // Replace the items shown in the week view and redraw it
        ((WeekView) fragment.findCachedViewById(ViewIds.weekView)).removeAllTableItem();
        // The fragment keeps this list as its current items, and the week view is filled from that
        // same field.
        fragment.courseItems = items;
        ((WeekView) fragment.findCachedViewById(ViewIds.weekView)).addTableItems(fragment.courseItems);
        ((WeekView) fragment.findCachedViewById(ViewIds.weekView)).invalidate();
    }

    public TimetableConsumer(final HomePresenterImpl presenter) {
        super();
        this.presenter = presenter;
    }
}
