/*
 * Shows a notification for a single weekly timetable event when its broadcast arrives. onReceive
 * reads the event id from the extras and starts an AsyncTask that loads the row off the main
 * thread. Back on the main thread, it turns the event's start minute into today's clock time and
 * its length into a timeout. It then posts a notification on the week_event_channel channel that
 * opens WeekActivity and disappears once the event is over.
 */
package com.elletec.timetable.receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;
import com.elletec.timetable.ui.week_events.WeekActivity;

import java.util.Calendar;

import data.WeekEvent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Handles notifications related to {@link WeekEvent}. Each time a notification is supposed to be
 * shown an instance of this class executes a task class ({@link ShowWeekNotificationTask})
 */
public class WeekEventNotificationReceiver extends BroadcastReceiver {
    /**
     * Retrieves an event from the local database asynchronously and creates
     * a notification.
     */
    private class ShowWeekNotificationTask extends AsyncTask<Void,Void,WeekEvent>{
        private int eventId;
        private Context context;

        ShowWeekNotificationTask(int eventId,Context context){
            this.eventId = eventId;
            this.context = context;
        }

        @Override
        protected WeekEvent doInBackground(Void... voids) {
            // Runs off the main thread and yields null when no row has this id, which
            // onPostExecute then ignores.
            return TimetableDatabase.getInstance(context)
                    .getWeekEventDao().getById(eventId);
        }

        @Override
        protected void onPostExecute(WeekEvent weekEvent) {
            super.onPostExecute(weekEvent);
            if(weekEvent==null)return;

            Calendar calendar = Calendar.getInstance();

            // startTime is taken as minutes since midnight. For example, 545 gives hours 9 and
            // minutes 545 − 540 = 5, so 09:05.
            int hours = weekEvent.startTime / 60;
            int minutes = weekEvent.startTime - (hours * 60);
            calendar.set(Calendar.HOUR_OF_DAY,hours);
            calendar.set(Calendar.MINUTE,minutes);

            // Only hour and minute are set, so the timestamp keeps today's date and the current
            // seconds and milliseconds.
            long millisStamp = calendar.getTimeInMillis();
            // A negative difference means the event runs past midnight, so a full day of 1440
            // minutes is added. For example, start 1380 (23:00) and end 60 (01:00) give −1320 +
            // 1440 = 120 minutes, or 7,200,000 ms. The product is computed in int, and even 1440
            // minutes (86,400,000 ms) fits before widening to long.
            int durationInMinutes = weekEvent.endTime - weekEvent.startTime;
            long durationInMillis = (durationInMinutes +
                    (durationInMinutes < 0 ? 1440 : 0)) * 60 * 1000;

            Intent notificationIntent = new Intent(
                    context,
                    WeekActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT gives all event notifications one shared
            // PendingIntent that opens WeekActivity without extras.
            android.app.PendingIntent resultPendingIntent =
                    android.app.PendingIntent.getActivity(
                            context,
                            0,
                            notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );

            NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(
                    context, "week_event_channel")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setContentTitle(weekEvent.title)
                    .setContentText(weekEvent.info)
                    .setWhen(millisStamp)
                    .setShowWhen(true)
                    .setCategory(Notification.CATEGORY_EVENT)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setTimeoutAfter(durationInMillis)
                    .setContentIntent(resultPendingIntent)
                    .setVisibility(Notification.VISIBILITY_PRIVATE);
            // The large launcher icon is set only below Marshmallow.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                nbuilder.setLargeIcon(BitmapFactory.decodeResource(
                        context.getResources(),
                        R.mipmap.ic_launcher));

            Notification notification = nbuilder.build();

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            // The event id doubles as the notification id, so a repeat alarm for the same event
            // replaces its earlier notification.
            managerCompat.notify(weekEvent.id,notification);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Check if an event has been passed as an extra
        Bundle bundle = intent.getExtras();
        // Intents without an event_id extra are dropped without doing anything.
        if(!bundle.containsKey("event_id"))
            return;

        // The id is read with getInt, so it must have been stored as an int extra to match a row.
        int eventId = bundle.getInt("event_id");
        // Create and run a task
        new ShowWeekNotificationTask(eventId,context).execute();
    }
}
