package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.preference.PreferenceManager;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;
import com.elletec.timetable.receivers.TaskEventNotificationReceiver;

import java.util.HashSet;
import java.util.Set;

import data.TaskEvent;

/**
 * The timetable's settings (weeks, weekend, reminders, pro version) and the task reminders, which
 * are armed as alarms for {@link TaskEventNotificationReceiver}.
 */
public class ReminderScheduler {
    /** Ids of the tasks whose reminders are armed. */
    private static final String ARMED_TASK_REMINDERS = "armed_task_reminders";
    /** When the current week was last set; the week advances with every Monday since. */
    private static final String CURRENT_WEEK_SET_AT = "current_week_set_at";

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Whether the pro version was bought; kept by {@link TimetableRepository#refresh()}. */
    public static boolean isProVersionEnabled(Context context) {
        return getPreferences(context).getBoolean(
                context.getString(R.string.preference_key_is_pro_version_enabled), false);
    }

    /** Whether reminders are posted. */
    public static boolean isEnabled(Context context) {
        return getPreferences(context).getBoolean(
                context.getString(R.string.preference_key_enable_notifications), true);
    }

    /** Minutes before a week event that its reminder is posted. */
    public static int getNotificationTimeOffset(Context context) {
        return getPreferences(context).getInt(
                context.getString(R.string.preference_key_notification_time_offset), 10);
    }

    public static int getNumberOfWeeks(Context context) {
        return getPreferences(context).getInt(
                context.getString(R.string.preference_key_number_of_weeks), 1);
    }

    /** The days the timetable shows: Monday to Friday, or to Sunday with the weekend on. */
    public static int[] getVisibleDays(Context context) {
        boolean weekend = getPreferences(context).getBoolean(
                context.getString(R.string.preference_key_enable_weekend), false);
        return weekend ? new int[]{0, 1, 2, 3, 4, 5, 6} : new int[]{0, 1, 2, 3, 4};
    }

    /** The timetable week of today, counted from 0: the week set last, moved on by each Monday since. */
    public static int getCurrentWeek(Context context) {
        SharedPreferences preferences = getPreferences(context);
        int week = preferences.getInt(context.getString(R.string.preference_key_current_week), 0);
        long now = System.currentTimeMillis();
        int passed = TimeUtils.weeksBetween(preferences.getLong(CURRENT_WEEK_SET_AT, now), now);
        return Math.floorMod(week + passed, Math.max(getNumberOfWeeks(context), 1));
    }

    public static void setCurrentWeek(Context context, int week) {
        getPreferences(context).edit()
                .putLong(CURRENT_WEEK_SET_AT, System.currentTimeMillis())
                .putInt(context.getString(R.string.preference_key_current_week), week)
                .apply();
    }

    /** Arms the reminders of the open tasks whose reminder time is still ahead (cancels them with reminders off), in the background. */
    public static void scheduleReminders(Context context) {
        Context appContext = context.getApplicationContext();
        AsyncTask.execute(() -> armTaskReminders(appContext));
    }

    /** Cancels every task reminder armed before, then arms those still ahead, in the background. */
    public static void rescheduleReminders(Context context) {
        Context appContext = context.getApplicationContext();
        AsyncTask.execute(() -> {
            cancelTaskReminders(appContext);
            armTaskReminders(appContext);
        });
    }

    private static void cancelTaskReminders(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (String id : getPreferences(context).getStringSet(ARMED_TASK_REMINDERS, new HashSet<>())) {
            alarmManager.cancel(taskIntent(context, Integer.parseInt(id)));
        }
        getPreferences(context).edit().remove(ARMED_TASK_REMINDERS).apply();
    }

    private static void armTaskReminders(Context context) {
        if (!isEnabled(context)) {
            cancelTaskReminders(context);
            return;
        }
        Set<String> armed = new HashSet<>(getPreferences(context).getStringSet(ARMED_TASK_REMINDERS, new HashSet<>()));
        for (TaskEvent task : TimetableDatabase.getInstance(context).getTaskEventDao()
                .getRemindersAfter(System.currentTimeMillis())) {
            NotificationScheduler.setAlarm(context, task.notificationDate.getTime(), taskIntent(context, task.id));
            armed.add(Integer.toString(task.id));
        }
        getPreferences(context).edit().putStringSet(ARMED_TASK_REMINDERS, armed).apply();
    }

    private static PendingIntent taskIntent(Context context, int taskId) {
        Intent intent = new Intent(context, TaskEventNotificationReceiver.class).putExtra("event_id", taskId);
        return PendingIntent.getBroadcast(context, taskId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
