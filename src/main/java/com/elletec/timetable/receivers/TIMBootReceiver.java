/*
 * On any broadcast, sets an immediate wake-up alarm that sends ACTION_SCHEDULE_REFERENCE to
 * TIMNotificationReceiver, which restarts its daily chain of reference alarms. It uses the same
 * request code, action and FLAG_CANCEL_CURRENT as TIMNotificationReceiver.setupNextReference, so
 * any pending reference alarm is replaced rather than duplicated.
 */
package com.elletec.timetable.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TIMBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Schedule a timetable reference right away
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent referenceIntent = new Intent(context.getApplicationContext(), TIMNotificationReceiver.class);

        referenceIntent.setAction(TIMNotificationReceiver.ACTION_SCHEDULE_REFERENCE);
        PendingIntent pendingReferenceIntent = PendingIntent.getBroadcast(context.getApplicationContext(), TIMNotificationReceiver.REQUESTID_REFERENCE, referenceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // No nextWeek extra is added, so this first reference never advances the timetable week.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingReferenceIntent);

    }
}
