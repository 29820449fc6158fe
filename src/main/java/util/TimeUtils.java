package util;

import android.content.Context;
import android.text.format.DateFormat;

import com.elletec.timetable.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Times and day names of the timetable. Days run from 0 (Monday) to 6 (Sunday); times of day are
 * minutes since midnight.
 */
public class TimeUtils {
    private static final long WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * When the daily update runs next: one minute past the coming midnight.
     */
    public static Calendar getNextUpdateTime() {
        Calendar calendar = atMinutes(Calendar.getInstance(), 1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /** The label of a timetable week, counted from 0. */
    public static String getWeekLabel(Context context, int week) {
        return context.getString(R.string.week_label, week + 1);
    }

    /** The full name of a day, 0 being Monday. */
    public static String getDayName(int day) {
        return new DateFormatSymbols().getWeekdays()[(day + 1) % 7 + 1];
    }

    /** The timetable day of a date, 0 being Monday. */
    public static int getDayOfWeek(Calendar calendar) {
        return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    /** The given day at the given minutes since midnight. */
    public static Calendar atMinutes(Calendar day, int minutes) {
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar;
    }

    /** Whole weeks from the Monday of the first time's week to the Monday of the second's. */
    public static int weeksBetween(long from, long to) {
        return (int) Math.round((mondayOf(to) - mondayOf(from)) / (double) WEEK_MILLIS);
    }

    private static long mondayOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.DAY_OF_MONTH, -getDayOfWeek(calendar));
        return atMinutes(calendar, 0).getTimeInMillis();
    }

    /** A time of day in the device's 12- or 24-hour format. */
    public static String formatTime(Context context, int minutes) {
        return DateFormat.getTimeFormat(context).format(atMinutes(Calendar.getInstance(), minutes).getTime());
    }
}
