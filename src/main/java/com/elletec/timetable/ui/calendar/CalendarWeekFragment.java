/*
 * Shows one timetable week as a RecyclerView of event boxes. onCreateView builds the list, its
 * layout manager and the hour-grid decoration. onViewCreated then watches the week_events table
 * through Room's invalidation tracker and rebuilds the event list for every visible day on each
 * change. The adapter and the layout manager share a selected index: a tap on an event sets or
 * clears it and asks for a new layout, and refresh clears it from outside.
 */
package com.elletec.timetable.ui.calendar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;

import java.util.ArrayList;
import java.util.List;

import data.WeekEvent;
import model.CalendarEvent;
import util.ReminderScheduler;
import util.TimeUtils;

/**
 * One timetable week: the stored week events in a column per visible day, against the hours. A
 * tapped event is shown enlarged until it is tapped again or the pages move.
 */
public class CalendarWeekFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the week number and onViewCreated reads it back.
     */
    private static final String WEEK = "week";
    /** Shortest height an event gets, in minutes. */
    private static final int MIN_EVENT_LENGTH = 30;

    private RecyclerView recyclerView;
    private CalendarLayoutManager layoutManager;
    private final EventAdapter adapter = new EventAdapter();

    /**
     * The week travels in the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static CalendarWeekFragment newInstance(int week) {
        CalendarWeekFragment fragment = new CalendarWeekFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(WEEK, week);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Returns an enlarged event to its place. */
    public void refresh() {
        // layoutManager is null until onCreateView runs. A new layout is requested only when an
        // event is actually enlarged.
        if (layoutManager != null && layoutManager.getSelectedIndex() != null) {
            layoutManager.setSelectedIndex(null);
            recyclerView.requestLayout();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The sizes below are given in dp and turned into pixels. At density 2.0, 60 becomes 120
        // px and 56 becomes 112 px.
        float density = getResources().getDisplayMetrics().density;
        recyclerView = new RecyclerView(requireContext());
        // The layout manager reads event positions and the column count through the adapter, which
        // implements its ColumnSource.
        layoutManager = new CalendarLayoutManager(adapter, (int) (60 * density), MIN_EVENT_LENGTH, (int) (56 * density));
        recyclerView.setLayoutManager(layoutManager);
        // The same layout manager also serves as HourGrid.Metrics, so the grid lines follow the
        // geometry the events are laid out with.
        recyclerView.addItemDecoration(new HourGrid(requireContext(), layoutManager));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int week = requireArguments().getInt(WEEK);
        // The column of an event is its day's index in this array, not the day value itself. For
        // example, with days {1, 3, 5}, events of day 3 go to column 1.
        int[] days = ReminderScheduler.getVisibleDays(requireContext());
        TimetableDatabase db = TimetableDatabase.getInstance(requireContext());
        // The query runs again whenever week_events changes, outside a transaction (false).
        // Observing with the view's lifecycle stops delivery once the view is destroyed.
        db.getInvalidationTracker().createLiveData(new String[]{"week_events"}, false, () -> {
            List<CalendarEvent> events = new ArrayList<>();
            for (int column = 0; column < days.length; column++) {
                for (WeekEvent event : db.getWeekEventDao().getEvents(days[column], week)) {
                    events.add(new CalendarEvent(event, column));
                }
            }
            return events;
        }).observe(getViewLifecycleOwner(), adapter::setEvents);
        // This is set on the main thread before any observed list can be delivered, so the column
        // count is in place when the first events arrive.
        adapter.columns = days.length;
    }

    private static class EventHolder extends RecyclerView.ViewHolder {
        final TextView label;

        EventHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.calendar_event_label);
        }
    }

    private class EventAdapter extends RecyclerView.Adapter<EventHolder> implements CalendarLayoutManager.ColumnSource {
        private List<CalendarEvent> events = new ArrayList<>();
        private int columns;

        void setEvents(List<CalendarEvent> events) {
            this.events = events;
            notifyDataSetChanged();
        }

        @Override
        public CalendarEvent getEventAt(int index) {
            return events.get(index);
        }

        @Override
        public int getCalendarColumnCount() {
            return columns;
        }

        @NonNull
        @Override
        public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_event_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EventHolder holder, int position) {
            WeekEvent event = events.get(position).getEvent();
            // A color of 0 (unset or fully transparent) is drawn in light grey instead.
            int color = event.color == 0 ? Color.LTGRAY : event.color;
            holder.itemView.setBackgroundColor(color);
            // This is the perceived-brightness sum with weights 299/587/114, and 128000 is
            // brightness 128 on that scale. Pure blue gives 29070, below it, so the text is white.
            // Yellow gives 225930, so the text is black.
            boolean dark = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
            holder.label.setTextColor(dark ? Color.WHITE : Color.BLACK);
            holder.label.setText(event.title + "\n" + TimeUtils.formatTime(holder.itemView.getContext(), event.startTime)
                    + " - " + TimeUtils.formatTime(holder.itemView.getContext(), event.endTime)
                    + (event.info == null ? "" : "\n" + event.info));
            holder.itemView.setOnClickListener(v -> {
                Integer selected = layoutManager.getSelectedIndex();
                // The position is read when the tap happens, not captured at bind time, because
                // the list may have changed since then.
                int index = holder.getAdapterPosition();
                // Tapping the enlarged event again shrinks it. Tapping another event moves the
                // enlargement to that one.
                layoutManager.setSelectedIndex(selected != null && selected == index ? null : index);
                recyclerView.requestLayout();
            });
        }

        @Override
        public int getItemCount() {
            return events.size();
        }
    }
}
