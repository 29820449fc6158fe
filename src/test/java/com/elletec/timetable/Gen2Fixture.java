package com.elletec.timetable;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.calvotro.classtable.ClassFixture;
import com.elletec.timetable.database.TimetableDatabase;

import java.lang.reflect.Field;
import java.util.TimeZone;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import data.WeekEvent;

/**
 * Shared steps of the Gen-2 tests: a fresh Room database for each test, work off the main thread
 * (Room refuses queries on it), the app's background work run out, a clock between 10 and 12 so
 * that "later today" exists, and stored week events.
 */
public final class Gen2Fixture {

    private static TimeZone originalZone;

    /** A fixed-offset default zone where it is now 10 or 11 o'clock. */
    public static void morningZone() {
        originalZone = ClassFixture.morningZone();
    }

    /**
     * Runs the main looper and the AsyncTask queue (the schedulers' and receivers' background
     * work) until both are idle.
     */
    public static void drain() throws Exception {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            FutureTask<Void> marker = new FutureTask<>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(marker);
            marker.get(10, TimeUnit.SECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the database singleton, which would outlive the test's files otherwise. */
    public static void reset() throws Exception {
        Field instance = TimetableDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        TimetableDatabase db = (TimetableDatabase) instance.get(null);
        if (db != null) {
            db.close();
        }
        instance.set(null, null);
        if (originalZone != null) {
            TimeZone.setDefault(originalZone);
            originalZone = null;
        }
    }

    /** Stores the events, off the main thread. */
    public static void store(WeekEvent... events) throws Exception {
        inBackground(() -> TimetableDatabase.getInstance(
                org.robolectric.RuntimeEnvironment.getApplication()).getWeekEventDao().insert(events));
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
