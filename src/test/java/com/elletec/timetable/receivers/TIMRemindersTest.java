/*
 * Robolectric tests for reminder scheduling and the home-screen widget list. setUp moves the
 * default zone so local time is near noon, runs AsyncTask bodies on the calling thread, stores a
 * 15-minute reminder offset with weekend days on, and empties the classes table; tearDown puts the
 * zone back. The boot test sends BOOT_COMPLETED, then uses fire() twice in order: the reference
 * alarm first, whose handling must schedule the per-class alarm, then that class alarm, which must
 * post one notification. storeToday writes class rows straight into the database for the current
 * weekday.
 */
package com.elletec.timetable.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.elletec.timetable.R;
import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.ui.widgets.widget.TIMWidgetService;
import com.elletec.timetable.utils.TIMPreferenceHelper;
import com.elletec.timetable.utils.TIMTimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(AppTestRunner.class)
public class TIMRemindersTest {

    /**
     * Read when the test instance is built, before setUp replaces the default zone, so tearDown
     * can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        // A zone where it is now about noon, so today's classes fit before midnight.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 20:00 UTC the offset is 12 - 20 = -8, giving "GMT-8:00", where it is 12:xx.
        // The %+d format always writes a sign, so 12:00 UTC gives "GMT+0:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d:00", 12 - utcHour)));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("notifications", "15").putBoolean("weekendDays", true).commit();
        TIMApplication.getDbHelper().getWritableDatabase().delete("classes", null, null);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void bootArmsTheDailyReferenceWhichPostsTheReminderOfTheCurrentWeekWithinTheOffset() throws Exception {
        // Twenty minutes ahead puts the reminder (start minus 15) five minutes in the future, and
        // near noon the class still falls today.
        int start = TIMTimeUtil.getCurrentTimeInMinutes() + 20;
        // The current week is 1, so only Maths (week 1) should be reminded and Chemistry (week 0)
        // should not.
        TIMPreferenceHelper.setCurrentWeek(app, 1);
        storeToday("Chemistry", start, 0);
        storeToday("Maths", start, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ClassFixture.idle();
        fire(TIMNotificationReceiver.ACTION_SCHEDULE_REFERENCE);
        ShadowAlarmManager.ScheduledAlarm reminder = fire(TIMNotificationReceiver.ACTION_CREATE_NOTIFICATION_FOR_CLASS);
        // The class alarm must trigger exactly 15 minutes before the class start, in milliseconds.
        assertEquals(TIMTimeUtil.getTimeInMillisOfClass(start) - 15 * 60 * 1000, reminder.getTriggerAtMs());

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // Exactly one notification proves the week-0 class produced none.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size());
        assertEquals("class_notification_channel", notification.getChannelId());
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Maths begins in "));
    }

    @Test
    public void widgetFactoryListsTodaysClasses() {
        // Rows are stored out of start order (660 then 540 minutes), so the factory must sort by
        // start time.
        storeToday("Physics", 11 * 60, 0);
        storeToday("Maths", 9 * 60, 0);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(TIMWidgetService.class).create().get()
                .onGetViewFactory(new Intent(app, TIMWidgetService.class));
        factory.onCreate();
        factory.onDataSetChanged();
        // No looper run: the service reads the rows as soon as onDataSetChanged returns.
        assertEquals(2, factory.getCount());
        assertEquals("Maths", nameAt(factory, 0));
        assertEquals("Physics", nameAt(factory, 1));
    }

    /**
     * Inflates the row into a throwaway FrameLayout parent and reads the class name from its
     * text_name view.
     */
    private String nameAt(RemoteViewsService.RemoteViewsFactory factory, int position) {
        RemoteViews row = factory.getViewAt(position);
        View view = row.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(R.id.text_name)).getText().toString();
    }

    /**
     * Times are minutes from midnight, the same unit as getCurrentTimeInMinutes; the end is always
     * start + 45 and daynumber pins the row to today.
     */
    private void storeToday(String name, int start, int week) {
        ContentValues values = new ContentValues();
        values.put("class_name", name);
        values.put("class_info", "");
        values.put("daynumber", TIMTimeUtil.getDayOfWeek());
        values.put("class_week", week);
        values.put("class_time", start);
        values.put("class_endtime", start + 45);
        values.put("class_color", 0xFF3366CC);
        TIMApplication.getDbHelper().getWritableDatabase().insert("classes", null, values);
    }

    /** Sends the scheduled alarm with this action, as the alarm manager would, and returns it. */
    private ShadowAlarmManager.ScheduledAlarm fire(String action) throws Exception {
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Takes the first scheduled alarm whose PendingIntent carries the action, sends it, then
        // idles so its work finishes before returning.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarm.operation.send();
                ClassFixture.idle();
                return alarm;
            }
        }
        // Asserting null as non-null always fails, so a missing alarm fails the test with this
        // message; the return below is never reached.
        assertNotNull("no alarm for " + action, null);
        return null;
    }
}
