/*
 * Registers the two reminder channels with the system; on API 26 and above a notification needs
 * its channel created before it is posted.
 */
package util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.elletec.timetable.R;

/**
 * The notification channels of the week-event and task reminders (API 26 and above).
 */
public class NotificationChannels {
    /**
     * Channel ids; a notification meant for one of these channels must be built with the same
     * string.
     */
    public static final String WEEK_EVENT_CHANNEL = "week_event_channel";
    public static final String TASK_EVENT_CHANNEL = "task_event_channel";

    public static void createChannels(Context context) {
        // NotificationChannel exists only from API 26, so older versions return before it is
        // touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating an id that already exists makes no second channel, so calling this on each
        // start does not add duplicates; both channels use default importance.
        manager.createNotificationChannel(new NotificationChannel(WEEK_EVENT_CHANNEL,
                context.getString(R.string.week_event_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(new NotificationChannel(TASK_EVENT_CHANNEL,
                context.getString(R.string.task_event_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }
}
