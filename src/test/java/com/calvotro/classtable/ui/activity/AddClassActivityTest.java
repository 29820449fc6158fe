/*
 * These tests drive the add screen the way a user does. The main activity's right button starts
 * AddClassActivity for the default table, the name and ClassTimePicker are filled in, the right
 * button saves, and the result is fed back so the main activity shows the course. The reminder
 * tests open AddClassActivity directly, then fire every alarm held by the shadow AlarmManager
 * through a new AlarmReceiver and read the posted notifications. setUp empties the default realm
 * and runs Rx io work in place, and tearDown restores the io scheduler. Tests that depend on the
 * time of day set a morning fixed-offset zone and restore the old zone in finally.
 */
package com.calvotro.classtable.ui.activity;

import static com.calvotro.classtable.ClassFixture.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ui.receiver.AlarmReceiver;
import com.calvotro.classtable.ui.view.ListItemView;
import com.calvotro.classtable.ui.view.picker.ClassTimePicker;
import com.elletec.Timetable.R;

import com.calvotro.classtable.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Job 3 (add a course): from the first tab's add button, a course with two class times (Monday
 * 08:00-09:40 and Wednesday 10:00-11:40, weekly) is added and shows in the week view and the class
 * list; a tapped time row is the only one highlighted.
 */
@RunWith(AppTestRunner.class)
public class AddClassActivityTest {

    @Before
    public void setUp() {
        ClassFixture.reset();
    }

    @After
    public void tearDown() {
        ClassFixture.done();
    }

    @Test
    public void addsACourseWithTwoClassTimes() {
        // visible() attaches the window so views are laid out and can take clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ClassFixture.idle();
        click(main.findViewById(R.id.buttonRight));
        // Kept so the same intent can be handed back to the main activity as the finished result.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddClassActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("default", intent.getStringExtra("CLASSTABLE_ID"));

        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class, intent).setup().visible().get();
        ClassFixture.idle();
        ((ListItemView) add.findViewById(R.id.itemName)).setText("Linear Algebra");
        ClassTimePicker picker = add.findViewById(R.id.classTimePicker);
        // The first time is open in the picker: Monday, 08:00, 100 minutes.
        picker.selectTime(1, 8, 0, 100);
        ClassTimePicker.updateListener(picker);
        // The list's last row adds a second time, which opens in the picker.
        RecyclerView times = add.findViewById(R.id.rvClassTime);
        // With one time in the list, child 1 is the add row; once the second time exists, child 1
        // is the Wednesday row.
        click(times.getChildAt(1));
        picker.selectTime(3, 10, 0, 100);
        ClassTimePicker.updateListener(picker);
        ClassFixture.idle();
        assertTrue(ClassFixture.texts(times).contains("Monday 08:00 - 09:40"));
        assertTrue(ClassFixture.texts(times).contains("Wednesday 10:00 - 11:40"));
        // a tap on the first row selects it alone: the second one loses its highlight
        click(times.getChildAt(0));
        // A selected row has a background and an unselected one has none.
        assertNotNull(times.getChildAt(0).getBackground());
        assertNull(times.getChildAt(1).getBackground());
        click(add.findViewById(R.id.buttonRight));
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Delivers the add screen's result to the main activity as if it returned normally, so the
        // main activity reloads the table.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        ClassFixture.idle();
        List<String> week = ClassFixture.weekItems(main.findViewById(R.id.weekView));
        assertEquals(4, week.size());
        assertTrue(week.contains("Linear Algebra"));
        // Switches to the class list, whose rows show the repeat and the time range; Wednesday
        // 10:00 plus 100 minutes ends at 11:40.
        click(main.findViewById(R.id.buttonLeft));
        List<String> list = ClassFixture.texts(main.findViewById(R.id.rvClassList));
        assertTrue(list.contains("Monday, every week"));
        assertTrue(list.contains("Wednesday, every week"));
        assertTrue(list.contains("10:00 - 11:40"));
    }

    /**
     * Job 12: a course added for later today arms a class reminder and one added for tomorrow the
     * tomorrow reminder; fired through the receiver, they post notifications naming the course.
     */
    @Test
    public void addedCoursesArmClassAndTomorrowReminders() {
        // In this zone the hour is 10 or 11, so Physics starts at 12 or 13 today, later than now
        // and before midnight, while History falls tomorrow at 09:00.
        TimeZone zone = ClassFixture.morningZone();
        try {
            LocalDateTime now = LocalDateTime.now();
            addCourse("Physics", now.getDayOfWeek().getValue(), now.getHour() + 2);
            addCourse("History", now.getDayOfWeek().plus(1).getValue(), 9);

            Context context = RuntimeEnvironment.getApplication();
            List<String> actions = new ArrayList<>();
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Every scheduled alarm is fired straight away, whatever its trigger time, and its
            // action is recorded.
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                actions.add(intent.getAction());
                new AlarmReceiver().onReceive(context, intent);
            }
            assertTrue(actions.contains("ALARM_CLASS"));
            assertTrue(actions.contains("ALARM_TOMORROW"));
            List<String> posted = new ArrayList<>();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                // Stored as title|text so one check can look at the title (Physics) and the other
                // at the text after the bar (History).
                posted.add(notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "|"
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            assertTrue(posted.toString(), posted.stream().anyMatch(p -> p.startsWith("Physics")));
            assertTrue(posted.toString(), posted.stream().anyMatch(p -> p.contains("|History")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Jobs 4 and 12: of two courses with a class tomorrow, one deleted from its card leaves one
     * tomorrow reminder, which names only the other when fired; with both deleted none is left.
     */
    @Test
    public void deletedCoursesLeaveOneTomorrowReminder() {
        TimeZone zone = ClassFixture.morningZone();
        try {
            int tomorrow = LocalDateTime.now().getDayOfWeek().plus(1).getValue();
            addCourse("Astronomy", tomorrow, 9);
            addCourse("Ceramics", tomorrow, 11);
            ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class)
                            .putExtra("COURSE_ID", "").putExtra("TABLE_ID", "default")).setup().visible().get();
            ClassFixture.idle();
            // The test does not fix which course the pager shows first, so the expected text of
            // the remaining one depends on the deleted name. For example, Ceramics at 11:00 for
            // 100 minutes ends at 12:40 and reads "AM 11:00 - PM 12:40".
            String kept = deleteShownCourse(detail).equals("Astronomy")
                    ? "Ceramics AM 11:00 - PM 12:40" : "Astronomy AM 09:00 - AM 10:40";
            // After the deletion exactly one tomorrow alarm must remain, not one per course.
            List<Intent> armed = tomorrowAlarms();
            assertEquals(1, armed.size());
            Context context = RuntimeEnvironment.getApplication();
            new AlarmReceiver().onReceive(context, armed.get(0));
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(kept, shadowOf(manager).getAllNotifications().get(0).extras
                    .getCharSequence(Notification.EXTRA_TEXT).toString());
            // Deletes the course the pager now shows, which is the only one left, after which no
            // tomorrow alarm may remain.
            deleteShownCourse(detail);
            assertTrue(tomorrowAlarms().isEmpty());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Deletes the course shown in the detail pager from its card, confirmed; returns its name. */
    private static String deleteShownCourse(ClassDetailActivity detail) {
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        // The name is read before the delete, while the current position still refers to this
        // course.
        String name = detail.list.get(pager.getCurrentItem()).getName();
        // ViewPager2's first child is its internal RecyclerView, whose view holder at the current
        // position holds the shown card.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.buttonDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the deletion and the reminder update finish on the main looper before the caller
        // inspects the alarms.
        ClassFixture.idle();
        return name;
    }

    /**
     * Collects the saved intents of the scheduled alarms whose action is ALARM_TOMORROW, in the
     * order the shadow lists them.
     */
    private static List<Intent> tomorrowAlarms() {
        List<Intent> armed = new ArrayList<>();
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("ALARM_TOMORROW".equals(intent.getAction())) {
                armed.add(intent);
            }
        }
        return armed;
    }

    /** Adds a course with one class time of 100 minutes through the add screen. */
    private static void addCourse(String name, int dayOfWeek, int hour) {
        // Built directly instead of through the main activity's button, with the default table as
        // the target.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddClassActivity.class)
                .putExtra("MODE", 0).putExtra("CLASSTABLE_ID", "default");
        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class, intent).setup().visible().get();
        ClassFixture.idle();
        ((ListItemView) add.findViewById(R.id.itemName)).setText(name);
        ClassTimePicker picker = add.findViewById(R.id.classTimePicker);
        // A class at the given hour lasting 100 minutes: 9:00 ends at 10:40 and 11:00 ends at
        // 12:40, as the expected texts show.
        picker.selectTime(dayOfWeek, hour, 0, 100);
        ClassTimePicker.updateListener(picker);
        click(add.findViewById(R.id.buttonRight));
        // The save must succeed. No main activity takes this result, so whatever reminders are
        // armed come from the save itself.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }
}
