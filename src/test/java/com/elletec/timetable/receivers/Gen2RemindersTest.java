/*
 * Uses SeededApplication as the test application, so a Maths event at 13:00 today is stored before
 * AppApplication.onCreate runs its start work, in a zone where it is morning. Each test first
 * drains the main looper and the AsyncTask queue. It then looks through ShadowAlarmManager's
 * scheduled alarms with alarmFor, matching them by receiver class and event_id extra. Firing an
 * alarm's PendingIntent with send, then draining again, lets the test check the notification that
 * was posted. at turns minutes since midnight into today's time in that zone, and tearDown closes
 * the database and restores the default zone.
 */
package com.elletec.timetable.receivers;

import static com.elletec.timetable.Gen2Fixture.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.AppTestRunner;
import com.elletec.timetable.Gen2Fixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import com.elletec.timetable.database.TimetableDatabase;

import java.util.Calendar;
import java.util.Date;

import data.TaskEvent;
import util.ReminderScheduler;
import util.TimeUtils;

/**
 * Week-event reminders from the process start: the start runs the daily update, which arms a
 * reminder for each of today's events; the reminder posts the event's notification; the next
 * daily update arms the events stored since. Going to the background arms the task reminders,
 * or cancels them with reminders off.
 */
@RunWith(AppTestRunner.class)
@Config(application = Gen2RemindersTest.SeededApplication.class)
public class Gen2RemindersTest {

    /** Stores a class at 13:00 today before the app starts. */
    public static class SeededApplication extends AppApplication {
        @Override
        public void onCreate() {
            // The zone is set first, so getDayOfWeek below and the start's scheduling see the same
            // morning clock.
            Gen2Fixture.morningZone();
            try {
                // store runs the insert on a background thread and waits for it. The times are
                // minutes since midnight, so 13 * 60 to 14 * 60 is 13:00 to 14:00.
                Gen2Fixture.store(event("Maths", TimeUtils.getDayOfWeek(Calendar.getInstance()), 0, 13 * 60, 14 * 60));
            } catch (Exception e) {
                // onCreate cannot throw checked exceptions, so a failed insert is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    @After
    public void tearDown() throws Exception {
        Gen2Fixture.reset();
    }

    @Test
    public void startArmsTodaysReminderWhichPostsTheEventNotification() throws Exception {
        Gen2Fixture.drain();
        // The Maths row must have id 1, being the only event stored before start.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(WeekEventNotificationReceiver.class, 1);
        assertNotNull(alarm);
        // 10 minutes before, by default
        assertEquals(at(12 * 60 + 50), alarm.getTriggerAtMs());

        // send fires the PendingIntent as the alarm would, delivering the broadcast to the
        // receiver.
        alarm.operation.send();
        Gen2Fixture.drain();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1, the same number as the event id.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("week_event_channel", notification.getChannelId());
        assertEquals("Maths", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void dailyUpdateArmsTheEventsStoredSinceAndItsNextRun() throws Exception {
        Gen2Fixture.drain();
        // Physics is stored after start, at 15:00, so the start's update has not armed it, and it
        // must get id 2.
        Gen2Fixture.store(event("Physics", TimeUtils.getDayOfWeek(Calendar.getInstance()), 0, 15 * 60, 16 * 60));
        // An event id of -1 matches any event_id, so the daily alarm is found by its receiver
        // alone.
        ShadowAlarmManager.ScheduledAlarm daily = alarmFor(DailyUpdateReceiver.class, -1);
        assertNotNull(daily);

        daily.operation.send();
        Gen2Fixture.drain();
        // 14 * 60 + 50 is 14:50, ten minutes before Physics at 15:00, which shows the fired daily
        // update picked up the new event.
        assertEquals(at(14 * 60 + 50), alarmFor(WeekEventNotificationReceiver.class, 2).getTriggerAtMs());
        // The fired update must also rearm its own alarm at TimeUtils.getNextUpdateTime.
        assertEquals(TimeUtils.getNextUpdateTime().getTimeInMillis(),
                alarmFor(DailyUpdateReceiver.class, -1).getTriggerAtMs());
    }

    @Test
    public void goingToTheBackgroundArmsTaskRemindersWhichPostTheTask() throws Exception {
        Gen2Fixture.drain();
        TaskEvent task = new TaskEvent();
        task.title = "Essay";
        // Due at 18:00 with a notification date of 17:00; the alarm must be set for the
        // notification date, not the due date.
        task.dueDate = new Date(at(18 * 60));
        task.notificationDate = new Date(at(17 * 60));
        // The task is inserted after start, so only the background transition below can arm its
        // alarm.
        Gen2Fixture.inBackground(() -> TimetableDatabase.getInstance(context()).getTaskEventDao().insert(task));

        toTheBackground();
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(TaskEventNotificationReceiver.class, 1);
        assertEquals(at(17 * 60), alarm.getTriggerAtMs());

        alarm.operation.send();
        Gen2Fixture.drain();
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Essay", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE));

        // Reminders switched off, then on again, each followed by going to the background.
        String enabled = context().getString(com.elletec.timetable.R.string.preference_key_enable_notifications);
        // commit writes synchronously, so the preference is in place before the next background
        // transition reads it.
        ReminderScheduler.getPreferences(context()).edit().putBoolean(enabled, false).commit();
        toTheBackground();
        // With reminders off, the earlier task alarm must be cancelled, not left armed.
        assertNull(alarmFor(TaskEventNotificationReceiver.class, 1));
        ReminderScheduler.getPreferences(context()).edit().putBoolean(enabled, true).commit();
        toTheBackground();
        // Turning reminders back on and going to the background again must restore the same 17:00
        // alarm.
        assertEquals(at(17 * 60), alarmFor(TaskEventNotificationReceiver.class, 1).getTriggerAtMs());
    }

    /**
     * The process goes to the background. ProcessLifecycleOwner's own activity tracking is
     * attached once per JVM by androidx.startup, so the test moves its lifecycle as it would.
     */
    private static void toTheBackground() throws Exception {
        // The cast requires the process lifecycle to be a LifecycleRegistry. ON_START comes first
        // so that ON_STOP is a real transition observers see, even after an earlier call left the
        // lifecycle stopped.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        Gen2Fixture.drain();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static long at(int minutes) {
        // Builds today's time in the default zone from minutes since midnight; for example, 17 *
        // 60 gives 17:00 today.
        return TimeUtils.atMinutes(Calendar.getInstance(), minutes).getTimeInMillis();
    }

    /** The alarm that delivers to the receiver, for the event id (-1: any). */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver, int eventId) {
        AlarmManager alarmManager = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Alarms without a PendingIntent, or whose saved intent has no component, are skipped.
            android.content.Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && receiver.getName().equals(intent.getComponent().getClassName())
                    && (eventId < 0 || intent.getIntExtra("event_id", -1) == eventId)) {
                // Returns the first match in the shadow's list of scheduled alarms.
                return alarm;
            }
        }
        return null;
    }
}
