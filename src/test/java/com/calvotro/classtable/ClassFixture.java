package com.calvotro.classtable;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;

import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import app.presenter.AddCourseConsumer;
import app.timetable.view.EventItemView;
import app.ui.util.DateUtils;
import app.util.AppUtils;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

/**
 * Shared steps of the class tests: an empty store with Rx's io work run in place, a stored course,
 * clicks past the one-second click guard, and what the screen shows.
 */
public final class ClassFixture {

    public static void reset() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
        realm.close();
    }

    /** Gives Rx its io scheduler back. */
    public static void done() {
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /** A class time on a weekday (1 Monday .. 7 Sunday). */
    public static ClassTime time(int dayOfWeek, int beginHour, int beginMinute, int endHour, int endMinute) {
        ClassTime time = new ClassTime();
        time.setDayOfWeek(dayOfWeek);
        time.setBeginAtHour(beginHour);
        time.setBeginAtMinute(beginMinute);
        time.setEndAtHour(endHour);
        time.setEndAtMinute(endMinute);
        return time;
    }

    /** Stores a weekly course in the default table from this week on, the way the add screen's presenter does. */
    public static Course storeCourse(String name, ClassTime... times) throws Exception {
        ClassTable table = new ClassTable();
        try (Realm realm = Realm.getDefaultInstance()) {
            ClassTable stored = realm.where(ClassTable.class).equalTo("tableId", "default").findFirst();
            if (stored != null) {
                table = realm.copyFromRealm(stored);
            }
        }
        table.setTableId("default");
        table.setTableName("Default");
        AppUtils.save(table);
        Course course = new Course();
        course.setCourseId(UUID.randomUUID().toString());
        course.setName(name);
        new AddCourseConsumer(course, DateUtils.toDate(DateUtils.thisMonday(LocalDate.now()).atStartOfDay(),
                ZoneId.systemDefault()), null, 0, new ArrayList<>(Arrays.asList(times))).accept(table);
        return course;
    }

    /**
     * Sets a fixed-offset default zone where it is now 10 or 11 o'clock, so "later today" and
     * "tomorrow" exist whenever a test runs; returns the zone it replaces.
     */
    public static TimeZone morningZone() {
        TimeZone original = TimeZone.getDefault();
        int offset = Math.floorMod(10 - LocalTime.now(ZoneOffset.UTC).getHour(), 24);
        offset = offset > 12 ? offset - 24 : offset == 0 ? 1 : offset;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        return original;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view whose listener ignores clicks within a second of the last one. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        idle();
    }

    /** The titles of the week view's class items. */
    public static List<String> weekItems(View root) {
        List<String> titles = new ArrayList<>();
        collect(root, titles, true);
        return titles;
    }

    /** The texts of the visible text views. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, false);
        return texts;
    }

    /**
     * Asserts that the next started activity (waited for up to 10 s, as Picasso decodes on its own
     * threads and batches its results on the host's clock) is a send chooser whose image, served by
     * the app's FileProvider from cacheDir/share, is a PNG that exists.
     */
    public static void assertSharedImage() throws InterruptedException {
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(chooser == null ? 50 : 0);
        }
        Assert.assertNotNull("no chooser started", chooser);
        Assert.assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Assert.assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Assert.assertEquals("com.calvotro.classtable.fileProvider", image.getAuthority());
        File file = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "share"), image.getLastPathSegment());
        Assert.assertNotNull(BitmapFactory.decodeFile(file.getPath()));
    }

    private static void collect(View view, List<String> out, boolean weekItems) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (weekItems && view instanceof EventItemView) {
            out.add(((EventItemView) view).getEvent().getTitle());
        }
        if (!weekItems && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, weekItems);
            }
        }
    }
}
