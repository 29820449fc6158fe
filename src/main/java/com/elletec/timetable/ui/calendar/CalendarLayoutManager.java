/*
 * Places event views in a grid of day columns by time of day and supplies the hour metrics an
 * HourGrid draws from. computeLayout reads every item from ColumnSource, groups the items by
 * column in start order and works out the visible hour range. It then stores one rectangle per
 * adapter position, with y measured from minHour. onLayoutChildren shifts each rectangle by the
 * scroll offset and places the view there. Adapter changes recompute at once, while a width change
 * only marks the layout stale for ensureLayout. The selected item is instead centered and raised
 * above the others.
 */
package com.elletec.timetable.ui.calendar;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import model.CalendarEvent;

public class CalendarLayoutManager extends RecyclerView.LayoutManager implements HourGrid.Metrics {
    /**
     * Supplies the event at each adapter position and the number of day columns. Events whose
     * column is not below that count are left out of the layout.
     */
    public interface ColumnSource {
        CalendarEvent getEventAt(int index);
        int getCalendarColumnCount();

    }

    private ColumnSource columnSource;
    /**
     * Cleared by onMeasure when the width spec changes, and set again at the end of computeLayout.
     */
    private boolean layoutValid;
    private List<List<CalendarEvent>> columns;
    private List<CalendarEvent> eventsByEnd;
    private List<CalendarEvent> eventsByStart;
    /**
     * Maps each event back to its adapter position. Layout rectangles and child views are looked
     * up by that position.
     */
    private HashMap<CalendarEvent, Integer> eventIndices;
    /**
     * Rectangles keyed by adapter position. x values include the time column, and y values are
     * pixels below minHour.
     */
    private HashMap<Integer, Rect> eventBounds;
    private double minHour;
    private double maxHour;

    /**
     * Vertical scroll position in pixels, measured from hour zero.
     */
    private double scrollOffset;
    /**
     * hourHeight is pixels per hour. minEventLength uses the same minute units as event start and
     * end times, which the code divides by 60 to get hours.
     */
    private int hourHeight;
    private int minEventLength;
    private int timeColumnWidth;
    /**
     * The previously selected item keeps z 1 in onLayoutChildren, so it stays above ordinary
     * events while returning to its slot.
     */
    private Integer selectedIndex;
    private Integer previousSelectedIndex;

    private int contentWidth() {
        return getWidth() - timeColumnWidth;
    }

    private int columnLeft(int columnIndex) {
        // Multiplying before dividing rounds each boundary once. Because columnRight(i) is
        // columnLeft(i + 1), neighbouring columns share edges with no gaps. For example, with
        // width 1000, time column 100 and 7 columns, column 3 starts at 3*900/7 + 100 = 485.
        return columnIndex * contentWidth() / columns.size() + timeColumnWidth;
    }

    private int columnRight(int columnIndex) {
        return columnLeft(columnIndex + 1);
    }

    private static int compareByStart(CalendarEvent lhs, CalendarEvent rhs) {
        return Integer.compare(lhs.getStartTime(), rhs.getStartTime());
    }

    /**
     * Sorts latest end first, so element 0 of eventsByEnd has the largest end time.
     */
    private static int compareByEndDescending(CalendarEvent lhs, CalendarEvent rhs) {
        return Integer.compare(rhs.getEndTime(), lhs.getEndTime());
    }

    private void layoutSelectedEvent(View child) {
        // Requests an exact width of 1000 px and a wrapped height. The view is then centered
        // horizontally in the content area and vertically in the viewport, so it ignores the
        // scroll position.
        child.measure(getChildMeasureSpec(contentWidth(), getWidthMode(), 0, 1000, canScrollHorizontally()), getChildMeasureSpec(getHeight(), getHeightMode(), 0, RecyclerView.LayoutParams.WRAP_CONTENT, canScrollVertically()));
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int left = (int) (timeColumnWidth + (contentWidth() - childWidth) / 2.0f);
        int top = (int) ((getHeight() - childHeight) / 2.0f);
        layoutDecorated(child, left, top, left + childWidth, top + childHeight);
    }

    private void layoutEvent(View child, int index) {
        // Stored rectangles count from minHour. Adding minHour*hourHeight makes them count from
        // hour zero, and subtracting the scroll converts them to screen y. For example, minHour
        // 7.5, hourHeight 100 and scroll 800 give an offset of -50, so an 8:00 event at stored top
        // 50 lands at 0.
        double offset = minHour * hourHeight - scrollOffset; // The child is laid out relative to this offset
        // The stored rectangle is copied so that scrolling never alters eventBounds.
        Rect childBounds = new Rect(eventBounds.get(index));
        childBounds.top = (int) (childBounds.top + offset);
        childBounds.bottom = (int) (childBounds.bottom + offset);
        // Both measure specs request the rectangle's exact size, so the child fills its slot.
        child.measure(getChildMeasureSpec(contentWidth(), getWidthMode(), 0, childBounds.width(), canScrollHorizontally()), getChildMeasureSpec(getHeight(), getHeightMode(), 0, childBounds.height(), canScrollVertically()));
        layoutDecorated(child, childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
    }


    private void computeLayout() {
        List<CalendarEvent> events = new ArrayList<>();
        eventIndices = new HashMap<>();
        // Items are read in adapter order, so eventIndices holds each event's position.
        for (int i = 0; i < getItemCount(); ++i) {
            CalendarEvent event = columnSource.getEventAt(i);
            events.add(event);
            eventIndices.put(event, i);
        }
        eventsByStart = new ArrayList<>(events);
        eventsByEnd = new ArrayList<>(events);
        Collections.sort(eventsByStart, (lhs, rhs) -> compareByStart(lhs, rhs));
        Collections.sort(eventsByEnd, (lhs, rhs) -> compareByEndDescending(lhs, rhs));
        columns = new ArrayList<>();
        for (int i = 0; i < columnSource.getCalendarColumnCount(); ++i) {
            columns.add(new ArrayList<>());
        }
        for (CalendarEvent event : eventsByStart) {
            int columnIndex = event.getColumn();
            // Events whose column is too large get no list entry, so onLayoutChildren never
            // creates a view for them.
            if (columnIndex < columns.size()) {
                columns.get(columnIndex).add(event);
            }
        }

        // Kept so the scroll offset can shift by the change in minHour, which keeps the view's
        // position relative to minHour. On the first computation minHour is still 0, so the view
        // opens at the new minHour.
        double oldMinHour = minHour;

        if (events.size() == 0) {
            // With no events, the range defaults to 8.5 to 16.5 hours.
            minHour = 8.5;
            maxHour = 16.5;
        } else {
            double minTime = eventsByStart.get(0).getStartTime();
            double maxTime = eventsByEnd.get(0).getEndTime();
            // Snaps outward to half-hours. A start at 500 minutes (8.33 h) gives floor(8.83) - 0.5
            // = 7.5. An end at 900 minutes (15 h) gives ceil(14.5) + 0.5 = 15.5. minHour and
            // maxHour therefore always end in .5.
            minHour = Math.floor(minTime / 60.0 + 0.5) - 0.5;
            maxHour = Math.ceil(maxTime / 60.0 - 0.5) + 0.5;

            // Pad the calendar
            double center = (minHour + maxHour) / 2.0;
            // Widens short ranges to about seven hours around their center. For example, 9.5 to
            // 10.5 has center 10, giving floor(7) - 0.5 = 6.5 and ceil(13) + 0.5 = 13.5. Longer
            // ranges such as 7.5 to 15.5 stay unchanged.
            double newMinHour = Math.floor(center - 3) - 0.5;
            double newMaxHour = Math.ceil(center + 3) + 0.5;
            minHour = Math.min(minHour, newMinHour);
            maxHour = Math.max(maxHour, newMaxHour);
        }

        // Adjust the offset based on the change in the minHour
        scrollOffset += (minHour - oldMinHour) * hourHeight;

        eventBounds = new HashMap<>();
        for (int i = 0; i < columns.size(); ++i) {
            // Double.MIN_VALUE is the smallest positive double, so the first event in a column
            // keeps its own start for any non-negative start time.
            double lastEndTime = Double.MIN_VALUE;
            for (CalendarEvent event : columns.get(i)) {
                // Within a column, in start order, an event overlapping the previous one is pushed
                // to start where that one ended. It is then stretched to at least minEventLength
                // minutes.
                double startTime = Math.max(event.getStartTime(), lastEndTime);
                // For example, with minEventLength 30, events at 540–600 and 570–630 become
                // 540–600 and 600–630. A following 630–640 event becomes 630–660.
                double endTime = Math.max(startTime + minEventLength, event.getEndTime());

                if ((endTime - startTime) >= minEventLength) {
                    int eventIndex = eventIndices.get(event);
                    double columnZero = minHour;
                    int left = columnLeft(i);
                    int right = columnRight(i);
                    // For example, a start at 600 minutes with minHour 7.5 and hourHeight 100
                    // gives top (10 - 7.5)*100 = 250.
                    Rect bounds = new Rect(left, (int) ((startTime / 60.0 - columnZero) * hourHeight), right, (int) ((endTime / 60.0 - columnZero) * hourHeight));
                    eventBounds.put(eventIndex, bounds);
                    // The stretched end is carried forward, so a lengthened event can push later
                    // events in the same column further down.
                    lastEndTime = endTime;
                }
            }
        }

        layoutValid = true;
    }

    private void ensureLayout() {
        if (layoutValid) return;

        computeLayout();
    }

    public CalendarLayoutManager(ColumnSource columnSource, int hourHeight, int minEventLength, int timeColumnWidth) {
        this.columnSource = columnSource;
        this.hourHeight = hourHeight;
        this.minEventLength = minEventLength;
        this.timeColumnWidth = timeColumnWidth;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getFirstHour() {
        // minHour ends in .5, so adding 1 and truncating gives the first whole hour shown. For
        // example, 7.5 gives 8.
        return (int) (minHour + 1.0);
    }

    @Override
    public int getHourHeight() {
        return hourHeight;
    }

    @Override
    public int getFirstHourLineOffset() {
        // Screen y of that first whole-hour line. For example, minHour 7.5, hourHeight 100 and
        // scroll 750 give 800 - 750 = 50.
        return ((int) (((minHour + 0.5) * hourHeight) - scrollOffset));
    }


    @Override
    public int getTimeColumnWidth() {
        return timeColumnWidth;
    }

    @Override
    public void onItemsAdded(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        // Every adapter change rebuilds the whole layout at once. The selected indices are not
        // adjusted for shifted positions.
        computeLayout();
    }

    @Override
    public void onItemsChanged(@NonNull RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        computeLayout();
    }

    @Override
    public void onItemsMoved(@NonNull RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        computeLayout();
    }

    @Override
    public void onItemsRemoved(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        computeLayout();
    }

    @Override
    public void onItemsUpdated(@NonNull RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        computeLayout();
    }

    @Override
    public void onLayoutChildren(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        ensureLayout();
        // All views are scrapped and re-added on every pass. Each event that was kept in a column
        // gets a view, whether or not it is on screen.
        detachAndScrapAttachedViews(recycler);
        for (int i = 0; i < columns.size(); ++i) {
            for (CalendarEvent event : columns.get(i)) {
                int index = eventIndices.get(event);
                View child = recycler.getViewForPosition(index);
                addView(child);

                // Z ordering: the selected item is 2, the previous selection 1, and all others 0.
                if (selectedIndex != null && index == selectedIndex.intValue()) {
                    layoutSelectedEvent(child);
                    child.setZ(2);
                } else {
                    child.setZ(previousSelectedIndex != null && index == previousSelectedIndex.intValue() ? 1 : 0);
                    layoutEvent(child, index);
                }
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning 0 tells RecyclerView nothing was consumed, for example before the first
        // layout.
        if (getChildCount() == 0 || dy == 0) return 0;

        double newOffset = scrollOffset + dy;
        // The largest offset that keeps the bottom of maxHour at the bottom of the view. For
        // example, maxHour 17.5, hourHeight 100 and height 1200 give 550.
        double maxScrollOffset = maxHour * hourHeight - getHeight();
        double topOffsetMin = minHour * hourHeight;

        // Past either bound, dy is cut to the remaining distance, or to 0 when already at the
        // bound. The clamped value is returned as the distance consumed.
        if (dy > 0 && newOffset > maxScrollOffset) {
            // Scrolling past the end of the content
            dy = (int) Math.max(maxScrollOffset - scrollOffset, 0);
        } else if (dy < 0 && newOffset < topOffsetMin) {
            // Scrolling past beginning of content
            dy = -(int)Math.max(scrollOffset - topOffsetMin, 0);
        }

        scrollOffset += dy;
        // Content moves opposite to the scroll. The selected view is moved as well until its next
        // layout.
        offsetChildrenVertical(-dy);


        return dy;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        // The old width and mode are read before super.onMeasure applies the new spec, so the two
        // can be compared afterwards.
        int width = getWidth();
        int widthMode = getWidthMode();

        super.onMeasure(recycler, state, widthSpec, heightSpec);

        if (width != View.MeasureSpec.getSize(widthSpec) || widthMode != View.MeasureSpec.getMode(widthSpec)) {
            layoutValid = false;
        }

    }

    public double getVisibleHeight() {
        ensureLayout();
        // In hours. For example, 7.5 to 15.5 gives 8.0.
        return maxHour - minHour;
    }

    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only views currently attached are repositioned here. z values are applied only in
     * onLayoutChildren.
     */
    public void setSelectedIndex(Integer selectedIndex) {
        if (this.selectedIndex == null && selectedIndex == null) return;
        if (this.selectedIndex != null && selectedIndex != null && this.selectedIndex.equals(selectedIndex)) return;
        if (this.selectedIndex != null) {
            View previousSelection = findViewByPosition(this.selectedIndex);
            if (previousSelection != null) {
                // Returns the old selection to its grid rectangle at the current scroll position.
                layoutEvent(previousSelection, this.selectedIndex);
            }
        }
        if (selectedIndex != null) {
            View newSelection = findViewByPosition(selectedIndex);
            if (newSelection != null) {
                layoutSelectedEvent(newSelection);
            }
        }
        previousSelectedIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
    }


}
