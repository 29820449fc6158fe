/*
 * Drives class reminders and widget refreshes from alarms. A reference broadcast may advance the
 * current timetable week, refreshes the widget, loads today's classes through an asynchronous
 * GetClassesTask, and reschedules itself for tomorrow. When the task finishes, createClassAlarms
 * sets one reminder alarm and two widget-refresh alarms for each remaining class. Those alarms
 * come back to onReceive as the notification or widget-update actions. The week advances only when
 * a reference scheduled on day 6 fires, because setupNextReference adds the nextWeek extra only
 * then.
 */
package com.elletec.timetable.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import androidx.core.app.NotificationCompat;

import com.elletec.timetable.R;
import com.elletec.timetable.database.job.TIMDataHub;
import com.elletec.timetable.database.object.TIMClass;
import com.elletec.timetable.ui.TIMMainActivity;
import com.elletec.timetable.ui.widgets.widget.TIMWidgetProvider;
import com.elletec.timetable.utils.TIMPreferenceHelper;
import com.elletec.timetable.utils.TIMTimeUtil;

import java.util.ArrayList;

public class TIMNotificationReceiver extends BroadcastReceiver {

    /**
     * TIMBootReceiver uses the same code, so both schedule one shared reference PendingIntent.
     */
    public static final int REQUESTID_REFERENCE = 651321684;
    public static final String ACTION_SCHEDULE_REFERENCE = "scheduleReference";
    public static final String ACTION_UPDATE_WIDGET_1 = "updateWidget1";
    public static final String ACTION_UPDATE_WIDGET_2 = "updateWidget1";
    public static final String ACTION_CREATE_NOTIFICATION_FOR_CLASS = "scheduleClasses";
    public static final int REQUEST_CREATEALARMS = 654354;

    public TIMNotificationReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean showNotifications = TIMPreferenceHelper.areNotificationsEnabled(context);

        if (ACTION_CREATE_NOTIFICATION_FOR_CLASS.equals(intent.getAction())) {
            // Class Start
            if (showNotifications) {
                // Create and send notification
                String className = intent.getStringExtra("name");
                // A missing extra gives -1.
                int startTime = intent.getIntExtra("startTime", -1);
                int endTime = intent.getIntExtra("endTime", -1);
                String classInfo = intent.getStringExtra("info");

                NotificationManager mNotifyMgr =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // For example, a class at 600 with the current time 585 gives "begins in 15
                // minutes". Anything under 2, including negative values from late delivery,
                // becomes "begins now".
                int minutesTillStart = startTime - TIMTimeUtil.getCurrentTimeInMinutes();

                String contentText = className + " begins in " + minutesTillStart + " minutes\n" + classInfo;
                if (minutesTillStart < 2)
                    contentText = className + " begins now";

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context, "class_notification_channel") // the class-reminder channel made at process start
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setContentTitle(className)
                                .setAutoCancel(true)
                                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                                .setLights(Color.RED, 3000, 3000)
                                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                .setContentText(contentText);

                Intent resultIntent = new Intent(context, TIMMainActivity.class);

                PendingIntent resultPendingIntent =
                        PendingIntent.getActivity(context, 15125, resultIntent, PendingIntent.FLAG_ONE_SHOT);

                mBuilder.setContentIntent(resultPendingIntent);

                // The same name and start time always give the same id, so a repeated alarm
                // replaces its notification instead of adding another.
                mNotifyMgr.notify(className.hashCode() | startTime,
                        mBuilder.build());
            }

        } else if (ACTION_UPDATE_WIDGET_1.equals(intent.getAction()) || ACTION_UPDATE_WIDGET_2.equals(intent.getAction())) {

            TIMWidgetProvider.refreshWidget(context);

        } else if (ACTION_SCHEDULE_REFERENCE.equals(intent.getAction())) {

            // Set up the current day's classes and schedule the next reference
            processReference(context, intent);
            // processReference must run first so that setupClassAlarms reads the week it may have
            // just advanced.
            setupClassAlarms(context);
            // This runs straight away, before the asynchronous class query has set any class
            // alarms.
            setupNextReference(context, intent);

        }


    }

    private static void processReference(Context context, Intent intent) {

        // Check if we need to increase the week on the timetable
        boolean extra_nextWeek = intent.getBooleanExtra("nextWeek", false);
        if (extra_nextWeek) {
            int lastWeek = TIMPreferenceHelper.getCurrentWeek(context);
            int weeksInTimetable = TIMPreferenceHelper.getNumberOfWeeks(context);

            // Wraps the week around. With 2 weeks, week 1 gives 1 + 1 = 2 >= 2, so lastWeek
            // becomes -1 and the stored week becomes 0. Week 0 simply becomes 1.
            if (lastWeek + 1 >= weeksInTimetable)
                lastWeek = -1;

            TIMPreferenceHelper.setCurrentWeek(context, lastWeek + 1);
        }

        // The widget is refreshed whether or not the week changed.
        TIMWidgetProvider.refreshWidget(context);

    }

    private static void setupClassAlarms(Context context) {

        int currentDay = TIMTimeUtil.getDayOfWeek();
        // Days 5 and 6 count as the weekend here. Returning early skips only the class alarms,
        // because onReceive still calls setupNextReference.
        if (currentDay == 5 || currentDay == 6) {
            if (!TIMPreferenceHelper.getIncludeWeekend(context))
                return; // There are no classes on weekend days
        }

        // The query is asynchronous, and its result reaches createClassAlarms through
        // GetClassesTask.onPostExecute.
        getAllClasses(context, currentDay, TIMPreferenceHelper.getCurrentWeek(context));

    }

    private static void createClassAlarms(Context context, ArrayList<TIMClass> results) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        int currentTimeInMinutes = TIMTimeUtil.getCurrentTimeInMinutes();
        boolean notificationsEnabled = TIMPreferenceHelper.areNotificationsEnabled(context);
        // With notifications off the lead time stays 0, so the filter below compares the start
        // time itself.
        int notification_minutesBefore = 0;
        if (notificationsEnabled)
            notification_minutesBefore = TIMPreferenceHelper.getNotificationsMinutes(context);

        for (TIMClass item : results) {

            //Create notification for that class
            //Create widget update alarms for that class
            if (item.mStartTime - notification_minutesBefore > currentTimeInMinutes) { //Only for remaining classes
                if (notificationsEnabled) {
                    Intent intent = new Intent(context.getApplicationContext(), TIMNotificationReceiver.class);
                    intent.setAction(ACTION_CREATE_NOTIFICATION_FOR_CLASS);

                    intent.putExtra("startTime", item.mStartTime);
                    intent.putExtra("endTime", item.mEndTime);

                    intent.putExtra("name", item.mName);
                    intent.putExtra("info", item.mInfo);

                    // The request code is start | day | week. removeClassFromNotifications
                    // rebuilds the same code and action to cancel this alarm. Extras do not affect
                    // PendingIntent matching.
                    PendingIntent pendingIntentSchedule = PendingIntent.getBroadcast(context.getApplicationContext(), item.mStartTime | item.mDay | item.mWeek, intent, PendingIntent.FLAG_CANCEL_CURRENT);

                    // Example: a 10 minute lead gives 600000 ms, subtracted from the class start.
                    long milliBeforeSpan = notification_minutesBefore * 60 * 1000;

                    am.cancel(pendingIntentSchedule);
                    am.set(AlarmManager.RTC_WAKEUP, TIMTimeUtil.getTimeInMillisOfClass(item.mStartTime) - milliBeforeSpan, pendingIntentSchedule);

                }

                Intent startUpdateIntent = new Intent(context.getApplicationContext(), TIMNotificationReceiver.class);

                startUpdateIntent.setAction(ACTION_UPDATE_WIDGET_1);

                // The request code is the minute itself, so classes sharing a start time share one
                // refresh alarm. An end time equal to another class's start reuses that alarm as
                // well.
                PendingIntent startUpdateIntentPending = PendingIntent.getBroadcast(context.getApplicationContext(), item.mStartTime, startUpdateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // RTC does not wake the device, so the refresh waits until the device is next
                // awake.
                am.set(AlarmManager.RTC, TIMTimeUtil.getTimeInMillisOfClass(item.mStartTime), startUpdateIntentPending);

                Intent endUpdateIntent = new Intent(context.getApplicationContext(), TIMNotificationReceiver.class);

                endUpdateIntent.setAction(ACTION_UPDATE_WIDGET_1);

                PendingIntent endUpdateIntentPending = PendingIntent.getBroadcast(context.getApplicationContext(), item.mEndTime, endUpdateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                am.set(AlarmManager.RTC, TIMTimeUtil.getTimeInMillisOfClass(item.mEndTime), endUpdateIntentPending);
            }
        }

    }

    private static void setupNextReference(Context context, Intent intent) {
        // Set up next reference alarm
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent referenceIntent = new Intent(context.getApplicationContext(), TIMNotificationReceiver.class);

        // Only a reference set on day 6 carries nextWeek, so the following day's reference
        // advances the week.
        if (TIMTimeUtil.getDayOfWeek() == 6) {
            referenceIntent.putExtra("nextWeek", true);
        }

        referenceIntent.setAction(ACTION_SCHEDULE_REFERENCE);
        PendingIntent pendingReferenceIntent = PendingIntent.getBroadcast(context.getApplicationContext(), REQUESTID_REFERENCE, referenceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        am.set(AlarmManager.RTC_WAKEUP, TIMTimeUtil.getTomorrowsReference(), pendingReferenceIntent);

    }

    /**
     * The caller must pass the same start time, day and week that were used when scheduling.
     * Otherwise the request code differs and nothing is cancelled.
     */
    public static void removeClassFromNotifications(Context context, int startTime, int day, int week) {

        Intent intent = new Intent(context.getApplicationContext(), TIMNotificationReceiver.class);
        intent.setAction(ACTION_CREATE_NOTIFICATION_FOR_CLASS);
        PendingIntent pendingIntentSchedule = PendingIntent.getBroadcast(context.getApplicationContext(), startTime | day | week, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        am.cancel(pendingIntentSchedule); // The class wont be notified that day anymore


    }

    // Get all classes from database

    public static void getAllClasses(Context context, int day, int week) {

        // Each call starts a new task, and alarms are created only once it completes.
        GetClassesTask mGetClassesTask = new GetClassesTask(context, day, week);
        mGetClassesTask.execute();

    }

    /**
     * Keeps the receiver's context so the query result can be turned into alarms after the base
     * class runs the query for the given day and week.
     */
    private static class GetClassesTask extends TIMDataHub.TIMGetClassesTask {

        private final Context mContext;

        public GetClassesTask(Context context, int day, int week) {
            super(day, week);

            mContext = context;
        }

        @Override
        protected void onPostExecute(ArrayList<TIMClass> result) {
            // The base handling runs before the alarms are created.
            super.onPostExecute(result);

            TIMNotificationReceiver.createClassAlarms(mContext, result);

        }
    }
}
