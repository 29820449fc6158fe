/*
 * Reads and writes the app settings in the default SharedPreferences, with one getter and setter
 * per key. Every setter calls commit, so the write is saved synchronously before it returns, and
 * getters fall back to fixed defaults when a key is absent. The notification key holds a string
 * that serves both as an on/off switch and as a lead time in minutes.
 */
package com.elletec.timetable.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Helper to store application preferences
 */
public class TIMPreferenceHelper {
    public static final String NOTIFICATIONS_PREFERENCE = "notifications";
    public static final String DURATION_PREFERENCE = "lastDuration";
    public static final String START_TIME_PREFERENCE = "lastStartTime";
    public static final String CURRENT_WEEK_PREFERENCE = "currentweek";
    public static final String NUMBER_OF_WEEKS_PREFERENCE = "numberOfWeeks";

    public static final String INCLUDE_WEEKENDS_PREFERENCE = "weekendDays";

    /**
     * Uses the application context so any Context passed in reaches the same default preferences
     * file.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static boolean getIncludeWeekend(Context context) {
        return getSharedPreferences(context).getBoolean(INCLUDE_WEEKENDS_PREFERENCE, false);
    }

    public static void setIncludeWeekends(Context context, boolean weekends) {
        getSharedPreferences(context).edit().putBoolean(INCLUDE_WEEKENDS_PREFERENCE, weekends).commit();
    }

    public static int getNumberOfWeeks(Context context) {
        // Stored as a string and parsed, default "1"; a non-numeric stored value makes parseInt
        // throw NumberFormatException.
        String string = getSharedPreferences(context).getString(NUMBER_OF_WEEKS_PREFERENCE, "1");
        return Integer.parseInt(string);
    }

    public static void setNumberOfWeeks(Context context, int weeks) {
        getSharedPreferences(context).edit().putString(NUMBER_OF_WEEKS_PREFERENCE, String.valueOf(weeks)).commit();
    }

    public static int getCurrentWeek(Context context) {
        // Defaults to week 0 when none is stored; the widget passes this value to its class query.
        return getSharedPreferences(context).getInt(CURRENT_WEEK_PREFERENCE, 0);
    }

    public static void setCurrentWeek(Context context, int week) {
        getSharedPreferences(context).edit().putInt(CURRENT_WEEK_PREFERENCE, week).commit();
    }

    public static boolean areNotificationsEnabled(Context context) {
        String string = getSharedPreferences(context).getString(NOTIFICATIONS_PREFERENCE, "0");
        // Only the exact string "off" disables notifications; any other value, including the
        // default "0", counts as enabled.
        if (!string.equals("off"))
            return true;
        return false;
    }

    public static String getShowNotifications(Context context) {
        return getSharedPreferences(context).getString(NOTIFICATIONS_PREFERENCE, "0");
    }

    public static void setShowNotifications(Context context, String minutes) {
        getSharedPreferences(context).edit().putString(NOTIFICATIONS_PREFERENCE, minutes).commit();
    }

    public static int getNotificationsMinutes(Context context) {
        String string = getSharedPreferences(context).getString(NOTIFICATIONS_PREFERENCE, "0");
        int min = 0;
        try {
            // A numeric string such as "15" gives 15 minutes.
            min = Integer.parseInt(string);
        } catch (Exception e) {
            // non-numeric values such as "off" mean no lead time
        }
        return min;
    }

    public static int getClassDuration(Context context) {
        // Defaults to 60 when nothing is stored.
        return getSharedPreferences(context).getInt(DURATION_PREFERENCE, 60);
    }

    public static void setClassDuration(Context context, int lastDuration) {
        getSharedPreferences(context).edit().putInt(DURATION_PREFERENCE, lastDuration).commit();
    }

    public static int getStartTime(Context context) {
        // Returns -1 when no start time has been stored.
        return getSharedPreferences(context).getInt(START_TIME_PREFERENCE, -1);
    }

    public static void setStartTime(Context context, int startTime) {
        getSharedPreferences(context).edit().putInt(START_TIME_PREFERENCE, startTime).commit();
    }

}
