package app.classtable.fragment;

import static com.calvotro.classtable.ClassFixture.click;
import static com.calvotro.classtable.ClassFixture.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.elletec.Timetable.R;

import com.calvotro.classtable.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Job 2 (timetable): the first tab's week view shows a stored course this week and next week, and
 * the class list it switches to shows the course with its weekday and frequency, under a header
 * per weekday.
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClassFixture.idle();

        // Monday of this week and Monday of next week, side by side in the double-week view.
        assertEquals(Arrays.asList("Physics", "Physics"), ClassFixture.weekItems(activity.findViewById(R.id.weekView)));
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
