/*
 * Shows a notification for a single stored task when its broadcast arrives. onReceive reads the
 * task id from the intent extras and starts an AsyncTask. The task loads the row off the main
 * thread, then on the main thread builds a notification on the task_event_channel channel that
 * opens WeekActivity when tapped. Tasks without a notification date, or ids with no row, produce
 * no notification.
 */
package com.elletec.timetable.receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;
import com.elletec.timetable.ui.week_events.WeekActivity;

import data.TaskEvent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Handles notifications related to {@link TaskEvent}. Each time a notification is supposed to be
 * shown an instance of this class executes a task class ({@link ShowTaskNotificationTask})
 */
public class TaskEventNotificationReceiver extends BroadcastReceiver {
    /**
     * Retrieves an event from the local database asynchronously and creates
     * a notification.
     */
    private class ShowTaskNotificationTask extends AsyncTask<Void,Void,TaskEvent> {
        /**
         * Both fields are set once by the constructor and read on different threads: eventId in
         * doInBackground and context in both methods.
         */
        private int eventId;
        private Context context;

        ShowTaskNotificationTask(int eventId, Context context){
            this.eventId = eventId;
            this.context = context;
        }
        @Override
        protected TaskEvent doInBackground(Void... voids) {
            // Runs on a background thread, so the Room query here does not block the receiver's
            // main thread. It yields null when no row has this id.
            return TimetableDatabase.getInstance(context)
                    .getTaskEventDao().getById(eventId);
        }

        @Override
        protected void onPostExecute(TaskEvent taskEvent) {
            super.onPostExecute(taskEvent);
            // A task whose notification date has been cleared gets no notification even if an
            // alarm for it still fires.
            if(taskEvent == null || taskEvent.notificationDate == null)
                return;

            Intent notificationIntent = new Intent(
                    context,
                    WeekActivity.class);
            // Request code 0 means every task notification shares one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes. Since the intent carries no extras, tapping any of
            // them simply opens WeekActivity.
            android.app.PendingIntent resultPendingIntent =
                    android.app.PendingIntent.getActivity(
                            context,
                            0,
                            notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                    );
            NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(context,
                    "task_event_channel")
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setSmallIcon(R.drawable.ic_notification_small)
                    .setContentTitle(taskEvent.title)
                    .setContentText(taskEvent.info)
                    .setWhen(taskEvent.dueDate.getTime())
                    .setShowWhen(true)
                    .setCategory(Notification.CATEGORY_EVENT)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setContentIntent(resultPendingIntent)
                    .setVisibility(Notification.VISIBILITY_PRIVATE);
            // The launcher icon is added as a large icon only on versions before Marshmallow.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
                nbuilder.setLargeIcon(BitmapFactory.decodeResource(
                        context.getResources(),
                        R.mipmap.ic_launcher));

            Notification notification = nbuilder.build();

            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
            // The task id serves as the notification id, so a second alarm for the same task
            // replaces its earlier notification instead of stacking.
            managerCompat.notify(taskEvent.id,notification);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Check if an event has been passed as an extra
        Bundle bundle = intent.getExtras();
        // Broadcasts without an event_id extra are ignored.
        if(!bundle.containsKey("event_id"))
            return;

        int eventId = bundle.getInt("event_id");
        // The work is handed to the AsyncTask because onReceive runs on the main thread and must
        // not query the database itself.
        new ShowTaskNotificationTask(eventId, context).execute();
    }
}
