package app.classtable.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.elletec.Timetable.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDateTime;

import java.time.Duration;

import app.presenter.AddTestPresenterImpl;
import io.realm.Realm;

/**
 * Job 12 (weekly reminder): on the Tests page the weekly switch arms the Monday summary of the
 * coming exams when on and removes it when off. The time library reads Robolectric's clock, which
 * is set to a Monday.
 */
@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "org.threeten.bp")
public class ExamListFragmentTest {

    @Before
    public void setUp() {
        ClassFixture.reset();
    }

    @After
    public void tearDown() {
        ClassFixture.done();
    }

    @Test
    public void weeklySwitchArmsAndCancelsTheWeeklyAlarm() {
        // The clock starts on Thursday 1 January 1970: Monday noon, UTC, is four and a half days on.
        ShadowSystemClock.advanceBy(Duration.ofHours(4 * 24 + 12));
        assertEquals(DayOfWeek.MONDAY, LocalDateTime.now().getDayOfWeek());
        Exam exam = new Exam();
        exam.setName("Physics");
        // In the future by the real clock too, which the exam query reads.
        AddTestPresenterImpl.setExamDate(exam, LocalDateTime.of(2100, 1, 4, 9, 0));
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(exam));
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ClassFixture.idle();
        SwitchCompat weekly = main.findViewById(R.id.switchWeekly);
        weekly.performClick();
        assertEquals(0, weeklyAlarms());
        weekly.performClick();
        assertEquals(1, weeklyAlarms());
        weekly.performClick();
        assertEquals(0, weeklyAlarms());
    }

    private static int weeklyAlarms() {
        ClassFixture.idle();
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        int count = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("ALARM_WEEKLY".equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }
}
