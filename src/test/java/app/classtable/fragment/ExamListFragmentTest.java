package app.classtable.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDateTime;

import java.time.Duration;
import java.util.List;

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

    /**
     * Job 1: a recreated main screen (a rotation) keeps one child list on the Classes and Tests
     * pages, the restored ones, which the pages hold.
     */
    @Test
    public void aRecreatedScreenKeepsOneListAPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        ClassFixture.idle();
        controller.recreate();
        ClassFixture.idle();
        int pages = 0;
        for (Fragment page : controller.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof ExamPageFragment || page instanceof ClassFragment) {
                pages++;
                List<Fragment> children = page.getChildFragmentManager().getFragments();
                assertEquals(1, children.size());
                assertSame(page instanceof ClassFragment ? ((ClassFragment) page).classTableFragment
                        : ((ExamPageFragment) page).myTestFragment, children.get(0));
            }
        }
        assertEquals(2, pages);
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
