package util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.elletec.timetable.database.TimetableDatabase;
import com.elletec.timetable.receivers.DailyUpdateReceiver;
import com.elletec.timetable.receivers.WeekEventNotificationReceiver;

import java.util.Calendar;

import data.WeekEvent;

/**
 * Today's week-event reminders, armed as alarms for {@link WeekEventNotificationReceiver}, and the
 * daily update ({@link DailyUpdateReceiver}) that arms each new day's.
 */
public class NotificationScheduler {

    /** Runs the daily update now; it arms today's reminders and its own next run. */
    public static void start(Context context) {
        context.sendBroadcast(new Intent(context, DailyUpdateReceiver.class));
    }

    /**
     * Arms a reminder, the set offset before its start, for each of today's events in the current
     * week that is still ahead, or cancels them all while reminders are off. Runs in the background.
     */
    public static void updateNotifications(Context context) {
        Context appContext = context.getApplicationContext();
        AsyncTask.execute(() -> {
            boolean enabled = ReminderScheduler.isEnabled(appContext);
            int offset = ReminderScheduler.getNotificationTimeOffset(appContext);
            Calendar today = Calendar.getInstance();
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            for (WeekEvent event : TimetableDatabase.getInstance(appContext).getWeekEventDao().getEvents(
                    TimeUtils.getDayOfWeek(today), ReminderScheduler.getCurrentWeek(appContext))) {
                Intent intent = new Intent(appContext, WeekEventNotificationReceiver.class).putExtra("event_id", event.id);
                PendingIntent operation = PendingIntent.getBroadcast(appContext, event.id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                long time = TimeUtils.atMinutes(today, event.startTime - offset).getTimeInMillis();
                if (!enabled) {
                    alarmManager.cancel(operation);
                } else if (time > System.currentTimeMillis()) {
                    setAlarm(appContext, time, operation);
                }
            }
        });
    }

    /** Sets a wake-up alarm that also fires in Doze (API 23 and above). */
    static void setAlarm(Context context, long time, PendingIntent operation) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, operation);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, operation);
        }
    }
}
