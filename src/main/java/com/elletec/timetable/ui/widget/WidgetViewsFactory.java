/*
 * Feeds the widget's Today or Tomorrow list; the mode is fixed per instance by viewMode.
 * onDataSetChanged works out the target calendar day and timetable week, then loads that day's
 * week events into a field. The count, row and id calls read that field. Rows show a time range
 * and the event's colour strip, and carry the event id for WeekActivity in a fill-in intent.
 */
package com.elletec.timetable.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;
import com.elletec.timetable.ui.week_events.WeekActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import data.WeekEvent;
import util.ReminderScheduler;
import util.TimeUtils;

/**
 * Rows of the widget's Today and Tomorrow tabs: that day's week events of the current timetable
 * week, earliest first. A row tap opens the event (extra "event_id").
 */
public class WidgetViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public enum ViewMode { TODAY, TOMORROW }

    private final Context context;
    private final ViewMode viewMode;
    private List<WeekEvent> events = new ArrayList<>();

    public WidgetViewsFactory(Context context, ViewMode viewMode) {
        this.context = context;
        this.viewMode = viewMode;
    }

    @Override
    public void onCreate() {
    }

    /** Runs on the widget host's binder thread, where Room may query. */
    @Override
    public void onDataSetChanged() {
        // Starts from the current date. In TOMORROW mode it is moved one day ahead, and Calendar
        // rolls over month and year ends.
        Calendar day = Calendar.getInstance();
        int week = ReminderScheduler.getCurrentWeek(context);
        if (viewMode == ViewMode.TOMORROW) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            // After Sunday the next timetable week begins.
            if (TimeUtils.getDayOfWeek(day) == 0) {
                // Wraps modulo the week count: with 2 weeks and current week 1, tomorrow's week is
                // (1 + 1) % 2 = 0. Math.max keeps the divisor at least 1, so a count of 0 gives
                // week 0 instead of an ArithmeticException.
                week = (week + 1) % Math.max(ReminderScheduler.getNumberOfWeeks(context), 1);
            }
        }
        // For TODAY this is today's day index with the unchanged current week.
        events = TimetableDatabase.getInstance(context).getWeekEventDao()
                .getEvents(TimeUtils.getDayOfWeek(day), week);
    }

    @Override
    public void onDestroy() {
        events.clear();
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        WeekEvent event = events.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_event_row);
        row.setTextViewText(R.id.widget_event_title, event.title);
        row.setTextViewText(R.id.widget_event_time, TimeUtils.formatTime(context, event.startTime)
                + " - " + TimeUtils.formatTime(context, event.endTime));
        row.setTextViewText(R.id.widget_event_info, event.info);
        // Set visible explicitly because the same row layout is shown with the strip hidden for
        // tasks.
        row.setViewVisibility(R.id.widget_event_color, View.VISIBLE);
        // RemoteViews calls setBackgroundColor on the strip view, passing the event's stored
        // colour int.
        row.setInt(R.id.widget_event_color, "setBackgroundColor", event.color);
        row.setOnClickFillInIntent(R.id.widget_event_row, new Intent().putExtra(WeekActivity.EVENT_ID_EXTRA, event.id));
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return events.get(position).id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
