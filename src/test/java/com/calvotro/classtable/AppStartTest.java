/*
 * SeededApplication stands in front of the real start: its onCreate runs Rx io work on the calling
 * thread, stores a course with a class an hour from now and an exam tomorrow at 09:00 into the
 * app's realm, records their ids and expected trigger times in statics, and only then calls
 * AppApplication.onCreate. The first test reads back what that start left behind: four channels,
 * RTC_WAKEUP alarms aimed at AlarmReceiver, and the unique widget refresh work. The second test
 * loads a cover through ImageLoader from a local backend, requests a collection while the load
 * runs, and pumps the main looper until the listener gets a bitmap. tearDown empties the realm,
 * drops the Rx hooks and restores the zone seed replaced.
 */
package com.calvotro.classtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.receiver.AlarmReceiver;
import com.elletec.Timetable.R;

import app.backup.ImageLoader;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.temporal.ChronoUnit;

import standin.BackendServer;

/**
 * Process start: the real AppApplication.onCreate creates the reminder channels, arms the class
 * and test reminders from the stored data and queues the periodic widget refresh; the image loader
 * it sets up for banners and news covers reports a load even when a collection runs meanwhile.
 */
@RunWith(AppTestRunner.class)
@Config(application = AppStartTest.SeededApplication.class)
public class AppStartTest {

    /**
     * Static because seed runs inside the Application's onCreate, before any test instance exists;
     * tearDown restores this zone after each test.
     */
    static TimeZone originalZone;
    static String timeId;
    static String examId;
    /**
     * Epoch milliseconds computed in seed, in the fixed-offset zone it sets; the test compares
     * them with the armed alarms' trigger times.
     */
    static long expectedClassAlarm;
    static long expectedExamAlarm;

    /**
     * Stores a course with a class later today and an exam tomorrow before the app starts.
     */
    public static class SeededApplication extends AppApplication {
        @Override
        public void onCreate() {
            // The alarm chains subscribe on the io scheduler; run them on this thread instead.
            RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
            // Stores into this app's realm, which onCreate opens again.
            Realm.init(this);
            // Seeding must come after Realm.init and before super.onCreate, since the start arms
            // its reminders from what is already stored; seeding afterwards would leave it nothing
            // to arm.
            seed();
            super.onCreate();
        }
    }

    static void seed() {
        // A fixed-offset zone where it is now 10 or 11 o'clock, so "later today" and "tomorrow"
        // exist whenever the test runs.
        originalZone = ClassFixture.morningZone();
        // Read after morningZone has replaced the default, so this is the fixed-offset zone and
        // every instant below is computed in it.
        ZoneId zone = ZoneId.systemDefault();

        LocalDate today = LocalDate.now();
        // With now at 10 or 11 o'clock this lands at 11:xx or 12:xx the same day; for example
        // 10:37:12 becomes 11:37:00. Dropping seconds keeps the stored hour and minute exact, so
        // the expected alarm falls on a whole minute.
        LocalTime begin = LocalTime.now().plusHours(1).truncatedTo(ChronoUnit.MINUTES);
        LocalDateTime examAt = today.plusDays(1).atTime(9, 0);

        ClassTable table = new ClassTable();
        table.setTableId("default");
        table.setTableName("Term 1");
        Course course = new Course();
        course.setName("Maths");
        course.setShouldAlert(true);
        course.setClassTable(table);
        table.getCourses().add(course);
        CourseClass courseClass = new CourseClass();
        courseClass.setCourse(course);
        courseClass.setWeeklyRepeat(0);
        course.getCourseClasses().add(courseClass);
        ClassTime time = new ClassTime();
        // getValue gives 1 for Monday through 7 for Sunday, the numbering ClassTime uses.
        time.setDayOfWeek(today.getDayOfWeek().getValue());
        time.setBeginAtHour(begin.getHour());
        time.setBeginAtMinute(begin.getMinute());
        // Hour and minute are both taken from the shifted time so a minute overflow carries into
        // the hour: 11:37 plus 45 minutes gives 12:22, not 11:82.
        time.setEndAtHour(begin.plusMinutes(45).getHour());
        time.setEndAtMinute(begin.plusMinutes(45).getMinute());
        time.setCourseClass(courseClass);
        courseClass.getTimes().add(time);

        Exam exam = new Exam();
        exam.setName("Physics");
        exam.setPlace("Hall A");
        exam.setYear(examAt.getYear());
        exam.setMonth(examAt.getMonthValue());
        exam.setDay(examAt.getDayOfMonth());
        // Seconds since midnight of the exam time: 09:00 gives 32400.
        exam.setSecond(examAt.toLocalTime().toSecondOfDay());
        exam.setTimezoneName(zone.getId());
        // The same instant as the fields above, as epoch milliseconds in the seeded zone.
        exam.setTimestamp(examAt.atZone(zone).toInstant().toEpochMilli());

        // Captured here so the test can match each alarm's VALUE_MESSAGE extra against them.
        timeId = time.getTimeId();
        examId = exam.getExamID();
        // Both reminders default to 10 minutes before.
        expectedClassAlarm = today.atTime(begin.minusMinutes(10)).atZone(zone).toInstant().toEpochMilli();
        // An exam tomorrow at 09:00 gives a trigger at 08:50 tomorrow in the seeded zone.
        expectedExamAlarm = examAt.minusMinutes(10).atZone(zone).toInstant().toEpochMilli();

        Realm realm = Realm.getInstance(appRealm());
        realm.beginTransaction();
        // Clears anything left in the same realm file by an earlier run, which could otherwise arm
        // extra reminders.
        realm.deleteAll();
        // Realm copies the referenced objects along with the table, so the course, its class and
        // its time are stored by this one call.
        realm.copyToRealmOrUpdate(table);
        realm.copyToRealmOrUpdate(exam);
        realm.commitTransaction();
        realm.close();
    }

    /** The configuration AppApplication sets as the default. */
    static RealmConfiguration appRealm() {
        // Must match the name and schema version AppApplication uses, so seed and tearDown open
        // the same file the app reads.
        return new RealmConfiguration.Builder().name("classtable.realm").schemaVersion(1).build();
    }

    @After
    public void tearDown() {
        Realm realm = Realm.getInstance(appRealm());
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        // Removes the io scheduler handler that SeededApplication installed.
        RxJavaPlugins.reset();
        TimeZone.setDefault(originalZone);
    }

    @Test
    public void startCreatesChannelsArmsRemindersAndQueuesWidgetRefresh() throws Exception {
        // By now the application has already started, so everything below only inspects its
        // results.
        Context context = RuntimeEnvironment.getApplication();

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertChannel(notificationManager, "class_notification_channel", R.string.notification_class_notify_title);
        assertChannel(notificationManager, "test_notification_channel", R.string.notification_test_notify_title);
        assertChannel(notificationManager, "weekly_notification_channel", R.string.notification_weekly_notify_title);
        assertChannel(notificationManager, "tomorrow_notification_channel",
                R.string.notification_tomorrow_class_notify_title);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Long classAlarm = null;
        Long examAlarm = null;
        // Only alarms with a PendingIntent addressed to AlarmReceiver are checked, and each of
        // them must be RTC_WAKEUP. An alarm is matched to the seeded class or exam by its action
        // and by the id in VALUE_MESSAGE, and VALUE_EXTRA must be "10" for both.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (alarm.operation == null) {
                continue;
            }
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() == null
                    || !AlarmReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            if ("ALARM_CLASS".equals(intent.getAction()) && timeId.equals(intent.getStringExtra("VALUE_MESSAGE"))) {
                assertEquals("10", intent.getStringExtra("VALUE_EXTRA"));
                classAlarm = alarm.getTriggerAtMs();
            } else if ("ALARM_TEST".equals(intent.getAction()) && examId.equals(intent.getStringExtra("VALUE_MESSAGE"))) {
                assertEquals("10", intent.getStringExtra("VALUE_EXTRA"));
                examAlarm = alarm.getTriggerAtMs();
            }
            // the only class is today's: the tomorrow reminder has nothing to list
            assertNotEquals("ALARM_TOMORROW", intent.getAction());
        }
        // A reminder that was never found stays null, so this assertion fails rather than passing
        // silently.
        assertEquals("class reminder: begin minus 10 minutes", Long.valueOf(expectedClassAlarm), classAlarm);
        assertEquals("test reminder: exam time minus 10 minutes", Long.valueOf(expectedExamAlarm), examAlarm);

        // The call returns a future, and get blocks until it completes; exactly one entry means
        // the refresh was queued once under that unique name.
        List<WorkInfo> refresh = WorkManager.getInstance(context).getWorkInfosForUniqueWork("TAG_REFRESH_WIDGET").get();
        assertEquals(1, refresh.size());
        assertTrue(refresh.get(0).getTags().contains("TAG_REFRESH_WIDGET"));
    }

    /**
     * Checks that the channel exists, that its name is the given string resource, and that its
     * importance is high.
     */
    private static void assertChannel(NotificationManager manager, String id, int nameRes) {
        NotificationChannel channel = manager.getNotificationChannel(id);
        assertNotNull(id, channel);
        assertEquals(RuntimeEnvironment.getApplication().getString(nameRes), channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    }

    @Test
    public void theImageLoaderReportsALoadThatAGarbageCollectionMeetsInFlight() throws Exception {
        // Serves the sample data and points the app's server setting at it; the finally block
        // below stops it and clears that setting even when an assertion fails.
        BackendServer server = ServerFixture.start(ServerFixture.SAMPLE_DATA);
        try {
            // A one-element array so the anonymous listener can hand its result back.
            Bitmap[] loaded = new Bitmap[1];
            ImageLoader.instance.load(server.url() + "/files/cover.png", new ImageLoader.ImageLoadListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loaded[0] = loadedImage;
                }
            });
            // The collection is requested while the load is still in flight; the test only passes
            // if the listener is called back anyway.
            System.gc();
            // Picasso decodes on its own threads and batches its results for 200 ms of the host's clock.
            for (int i = 0; i < 100 && loaded[0] == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
            assertNotNull(loaded[0]);
        } finally {
            ServerFixture.stop(server);
        }
    }
}
