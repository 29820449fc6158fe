package com.elletec.timetable;

import com.elletec.timetable.database.TimetableDatabase;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.WeekEvent;

/**
 * Shared steps of the Gen-2 tests: a fresh Room database for each test, work off the main thread
 * (Room refuses queries on it), and stored week events.
 */
public final class Gen2Fixture {

    /** Drops the database singleton, which would outlive the test's files otherwise. */
    public static void reset() throws Exception {
        Field instance = TimetableDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        TimetableDatabase db = (TimetableDatabase) instance.get(null);
        if (db != null) {
            db.close();
        }
        instance.set(null, null);
    }

    /** Runs the work on a background thread and returns its result. */
    public static <T> T inBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    public static WeekEvent event(String title, int day, int week, int startTime, int endTime) {
        WeekEvent event = new WeekEvent();
        event.title = title;
        event.info = title + " room";
        event.day = day;
        event.week = week;
        event.startTime = startTime;
        event.endTime = endTime;
        return event;
    }
}
