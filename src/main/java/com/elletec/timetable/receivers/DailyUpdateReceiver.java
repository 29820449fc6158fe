package com.elletec.timetable.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elletec.timetable.ui.widget.WidgetProvider;

import util.NotificationScheduler;
import util.TimeUtils;

/**
 * Used to update widgets, notifications and schedule the next update of widgets and notifications.
 */
public class DailyUpdateReceiver extends BroadcastReceiver {
    /**
     * Schedules the next update of widgets and notifications.
     * @param context context used to reach the alarm service.
     */
    private static void scheduleNextUpdate(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(context, DailyUpdateReceiver.class);
        // Request code 0 with no extras yields the same PendingIntent every time, so each call
        // replaces the pending alarm instead of adding another.
        PendingIntent updateIntent = PendingIntent.getBroadcast(
                context,0,alarmIntent,0
        );
        long time = TimeUtils.getNextUpdateTime().getTimeInMillis();
        // From API 23 setAndAllowWhileIdle lets the alarm fire during Doze. Older versions fall
        // back to plain set.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP, time,
                    updateIntent);
        }else{
            alarmManager.set(AlarmManager.RTC_WAKEUP,time,updateIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each delivery books the next one, so the daily chain continues only while every receipt
        // reaches scheduleNextUpdate.
        WidgetProvider.refreshWidgetList(context);
        NotificationScheduler.updateNotifications(context);
        scheduleNextUpdate(context);
    }
}
