/*
 * Shows week events as text rows. With the event_id extra it shows only that event; otherwise it
 * shows the events of each visible day in the current timetable week. The visible days and the
 * week number are read on the UI thread before the background query. The query runs on AsyncTask's
 * executor and posts its result back for show to render.
 */
package com.elletec.timetable.ui.week_events;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import data.WeekEvent;
import data.WeekEventDao;
import util.ReminderScheduler;
import util.TimeUtils;

/**
 * The week events. Opened with the extra "event_id" (a widget row), it shows that event;
 * otherwise (the widget itself, a reminder) the events of the current timetable week.
 */
public class WeekActivity extends BaseActivity {
    public static final String EVENT_ID_EXTRA = "event_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.WeekEventsTitle);
        setSupportActionBar(toolbar);

        boolean oneEvent = getIntent().hasExtra(EVENT_ID_EXTRA);
        int eventId = getIntent().getIntExtra(EVENT_ID_EXTRA, 0);
        // Read before the background task starts, so the lambda captures fixed values.
        int[] days = ReminderScheduler.getVisibleDays(this);
        int week = ReminderScheduler.getCurrentWeek(this);
        WeekEventDao dao = TimetableDatabase.getInstance(this).getWeekEventDao();
        AsyncTask.execute(() -> {
            List<WeekEvent> events = new ArrayList<>();
            if (oneEvent) {
                WeekEvent event = dao.getById(eventId);
                if (event != null) events.add(event);
            } else {
                // Days are queried in the order getVisibleDays returns them, and each day's events
                // are appended after the previous day's, so the list is grouped by day.
                for (int day : days) events.addAll(dao.getEvents(day, week));
            }
            runOnUiThread(() -> show(events, oneEvent));
        });
    }

    private void show(List<WeekEvent> events, boolean oneEvent) {
        LinearLayout list = (LinearLayout) findViewById(R.id.event_list);
        // A missing single event and an empty week get different messages; oneEvent is passed
        // through to tell them apart.
        if (oneEvent && events.isEmpty()) {
            addText(list, getString(R.string.EventNotFound));
        } else if (events.isEmpty()) {
            addText(list, getString(R.string.EmptyEventsConcise));
        }
        for (WeekEvent event : events) {
            // Each entry is the title, then "day, start - end", then the info on a third line when
            // present.
            addText(list, event.title + "\n" + TimeUtils.getDayName(event.day) + ", "
                    + TimeUtils.formatTime(this, event.startTime) + " - " + TimeUtils.formatTime(this, event.endTime)
                    + (event.info == null ? "" : "\n" + event.info));
        }
    }
}
