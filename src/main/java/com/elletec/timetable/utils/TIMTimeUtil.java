/*
 * Converts between times of day kept as minutes after midnight and hour/minute pairs, formats them
 * for display and derives calendar values. The plain formatters build 12-hour strings with a space
 * instead of a colon and a separate AM/PM sign, while setTimeIntoUI follows the device's time
 * format. getDayOfWeek and the day-name methods share a Monday = 0 numbering.
 */
package com.elletec.timetable.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Time utility
 */
public class TIMTimeUtil {

    /**
     * Only hours above 12 are shifted, and minutes are zero-padded: (14, 5) gives "2 05".
     */
    public static String getFormattedTimeWithoutSign(int hours, int minutes) {
        String _minute = minutes < 10 ? "0" + minutes : "" + minutes;
        int _hour = hours > 12 ? hours - 12 : hours;

        return _hour + " " + _minute;
    }

    /**
     * Only the hour decides; 12 and later are PM.
     */
    public static String getTimeSign(int hours, int minutes) {
        return hours < 12 ? "AM" : "PM";
    }

    public static String getFormattedTime(int hours, int minutes) {
        return getFormattedTimeWithoutSign(hours, minutes) + " " + getTimeSign(hours, minutes);
    }

    /**
     * Splits the total by repeatedly subtracting 60: 845 becomes 14 h 5 min and then "2 05".
     */
    public static String getFormattedTimeWithoutSign(int totalMinutes) {
        int hours = 0;
        int minutes = totalMinutes;
        while (minutes > 59) {
            minutes -= 60;
            hours++;
        }
        String _minutes = minutes < 10 ? "0" + minutes : "" + minutes;
        int _hours = hours > 12 ? hours - 12 : hours;
        return _hours + " " + _minutes;
    }

    public static String getTimeSign(int totalMinutes) {
        int hours = 0;
        int minutes = totalMinutes;
        while (minutes > 59) {
            minutes -= 60;
            hours++;
        }
        return hours < 12 ? "AM" : "PM";
    }

    /**
     * Returns the current day with Monday as 0 and Sunday as 6.
     */
    public static int getDayOfWeek() {
        Calendar cal = Calendar.getInstance();
        int int_day = cal.get(Calendar.DAY_OF_WEEK);
        if (int_day == Calendar.MONDAY)
            return 0;
        else if (int_day == Calendar.TUESDAY)
            return 1;
        else if (int_day == Calendar.WEDNESDAY)
            return 2;
        else if (int_day == Calendar.THURSDAY)
            return 3;
        else if (int_day == Calendar.FRIDAY)
            return 4;
        else if (int_day == Calendar.SATURDAY)
            return 5;
        else if (int_day == Calendar.SUNDAY)
            return 6;
        return -1;
    }

    public static int getTimeInMinutes(int hourOfDay, int minutes) {
        return hourOfDay * 60 + minutes;
    }

    /**
     * For non-negative input this equals totalMinutes / 60, e.g. 125 gives 2; negative input gives
     * 0.
     */
    public static int getHoursFromTotalMinutes(int totalMinutes) {
        int hours = 0;
        while (totalMinutes > 59) {
            totalMinutes -= 60;
            hours++;
        }
        return hours;
    }

    /**
     * Returns what remains after removing whole hours: 125 gives 5, and input below 60 comes back
     * unchanged.
     */
    public static int getMinutesFromTotalMinutes(int totalMinutes) {
        int hours = 0;
        while (totalMinutes > 59) {
            totalMinutes -= 60;
            hours++;
        }
        return totalMinutes;
    }

    public static int getCurrentTimeInMinutes() {
        Calendar calendar = Calendar.getInstance();
        return TIMTimeUtil.getTimeInMinutes(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    /**
     * Today's date with the class's hour and minute and zero seconds; a lenient Calendar rolls
     * hours past 23 into the next day.
     */
    public static long getTimeInMillisOfClass(int classStartTimeInMinutes) {
        Calendar time = Calendar.getInstance();
        int classHour = getHoursFromTotalMinutes(classStartTimeInMinutes);
        int classMinute = getMinutesFromTotalMinutes(classStartTimeInMinutes);

        time.set(Calendar.HOUR_OF_DAY, classHour);
        time.set(Calendar.MINUTE, classMinute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    /**
     * Midnight at the start of tomorrow in the default time zone, in epoch milliseconds.
     */
    public static long getTomorrowsReference() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Formats with the user's 12- or 24-hour setting and swaps ':' for a space; when the text ends
     * in "M" the sign view shows the last two characters while the time view keeps the full
     * string, otherwise the sign view is GONE.
     */
    public static void setTimeIntoUI(Context context, TextView time, TextView sign, int totalMinutes) {
        java.text.DateFormat df = DateFormat.getTimeFormat(context);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, getHoursFromTotalMinutes(totalMinutes));
        calendar.set(Calendar.MINUTE, getMinutesFromTotalMinutes(totalMinutes));
        String f_startTime = df.format(calendar.getTime()).replace(':', ' ');
        time.setText(f_startTime);
        if (f_startTime.endsWith("M")) {
            sign.setVisibility(View.VISIBLE);
            sign.setText(f_startTime.substring(f_startTime.length() - 2));
        } else {
            sign.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the minutes overload, a text containing "M" loses its last three characters in the
     * time view, e.g. "2 05 PM" splits into "2 05" and "PM"; without a marker the sign view turns
     * INVISIBLE and keeps its space.
     */
    public static void setTimeIntoUI(Context context, TextView time, TextView sign, int hours, int minutes) {
        java.text.DateFormat df = DateFormat.getTimeFormat(context);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        String f_startTime = df.format(calendar.getTime()).replace(':', ' ');
        if (f_startTime.contains("M")) {
            sign.setVisibility(View.VISIBLE);
            sign.setText(f_startTime.substring(f_startTime.length() - 2));
            time.setText(f_startTime.subSequence(0, f_startTime.length() - 3));
        } else {
            sign.setVisibility(View.INVISIBLE);
            time.setText(f_startTime);
        }

    }

    /**
     * Counts quarter hours and rounds to the nearest: 37 min is 2.47 quarters, giving 30; 38 min
     * is 2.53, giving 45.
     */
    public static int roundToNearest15(int totalMinutes) {
        float hours = Math.round(totalMinutes / 60f * 4f);

        return (int) (hours * 15);
    }

    public static String getShortDayName(int dow) {
        Calendar c = Calendar.getInstance();
        // 1 Aug 2011 was a Monday, so the offset maps 0 to Monday
        c.set(2011, Calendar.AUGUST, 1, 0, 0, 0);
        c.add(Calendar.DATE, dow);
        // %ta gives the abbreviated weekday name in the default locale, so 0 yields Monday's short
        // name.
        return String.format("%ta", c);
    }

    public static String getFullDayName(int dow) {
        Calendar c = Calendar.getInstance();
        c.set(2011, Calendar.AUGUST, 1, 0, 0, 0);
        c.add(Calendar.DATE, dow);
        // Same date offset as getShortDayName, with %tA for the full weekday name.
        return String.format("%tA", c);
    }

}
