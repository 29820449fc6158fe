package app.classtable.fragment;

import static com.calvotro.classtable.ClassFixture.click;
import static com.calvotro.classtable.ClassFixture.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.calvotro.classtable.ui.view.timetable.WeekView;
import com.elletec.Timetable.R;

import app.util.AppUtils;

import com.calvotro.classtable.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.TimeZone;

/**
 * Job 2 (timetable): the first tab's week view shows a stored course this week and next week, with
 * the now icon centred on today's column and sitting on the now line; with one week only, a tap in
 * the time column is no next-week tap. The class list it switches to shows the course with its
 * weekday and frequency, under a header per weekday.
 */
@RunWith(AppTestRunner.class)
public class TimetableFragmentTest {

    @Before
    public void setUp() {
        ClassFixture.reset();
    }

    @After
    public void tearDown() {
        ClassFixture.done();
    }

    @Test
    public void weekViewShowsTheStoredCourseThisWeekAndNext() throws Exception {
        ClassFixture.storeCourse("Physics", time(1, 8, 0, 9, 40));
        TimeZone zone = ClassFixture.morningZone();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            ClassFixture.idle();

            // Monday of this week and Monday of next week, side by side in the double-week view.
            WeekView weekView = activity.findViewById(R.id.weekView);
            assertEquals(Arrays.asList("Physics", "Physics"), ClassFixture.weekItems(weekView));

            weekView.showNowIndicator();
            ClassFixture.idle();
            ImageView line = (ImageView) weekView.getChildAt(weekView.getChildCount() - 2);
            ImageView icon = (ImageView) weekView.getChildAt(weekView.getChildCount() - 1);
            assertEquals(line.getLeft() + line.getWidth() / 2, icon.getLeft() + icon.getWidth() / 2, 1);
            assertEquals(line.getTop(), icon.getTop() + icon.getHeight() * 3 / 4, 1);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * One week only: the time column on the left takes no tap (only the gap between two weeks
     * leads to next week), and the class table still shares as an image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void oneWeekViewTakesNoNextWeekTapAndShares() throws Exception {
        AppUtils.defaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("WEEK_VIEW_DOUBLE_WEEK_MODE", false).commit();
        ClassFixture.storeCourse("Physics", time(1, 8, 0, 9, 40));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ClassFixture.idle();

        WeekView weekView = activity.findViewById(R.id.weekView);
        assertFalse(weekView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0)));
        activity.shareClassTable();
        ClassFixture.assertSharedImage();
    }

    /**
     * Job 17: the class table page is shared as an image of its week view (drawn with the native
     * canvas, which clips as a device does; the legacy shadow rejects rects past the bitmap).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharesTheClassTableAsAnImage() throws Exception {
        ClassFixture.storeCourse("Physics", time(1, 8, 0, 9, 40));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ClassFixture.idle();

        activity.shareClassTable();
        ClassFixture.assertSharedImage();
    }

    @Test
    public void classListShowsTheCourseWithItsFrequency() throws Exception {
        ClassFixture.storeCourse("Physics", time(1, 8, 0, 9, 40));
        ClassFixture.storeCourse("Chemistry", time(2, 8, 0, 9, 40));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ClassFixture.idle();

        click(activity.findViewById(R.id.buttonLeft));

        assertTrue(ClassFixture.texts(activity.findViewById(R.id.rvClassList)).contains("Physics"));
        assertTrue(ClassFixture.texts(activity.findViewById(R.id.rvClassList)).contains("Monday, every week"));
        assertTrue(ClassFixture.texts(activity.findViewById(R.id.rvClassList)).contains("08:00 - 09:40"));
        // Section headers by weekday: a 30dp header over each group's first item (1dp item margin),
        // and 16dp after Monday's last item.
        RecyclerView list = activity.findViewById(R.id.rvClassList);
        assertEquals(30 + 1, list.getChildAt(0).getTop());
        assertEquals(16 + 30 + 1, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());
    }
}
