package app.classtable.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ServerFixture;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.elletec.Timetable.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import standin.BackendServer;

/**
 * Job 7 (public test list): the server's tests are stored and the future ones listed, a pull
 * reloads the list, and offline the stored ones show.
 */
@RunWith(AppTestRunner.class)
public class TestListFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private ActivityController<MainActivity> controller;
    private final String nextYear = LocalDate.now().plusYears(1).toString();

    @Before
    public void setUp() throws Exception {
        ClassFixture.reset();
        writeTests("{\"id\": \"t2\", \"name\": \"Next SAT\", \"date\": \"" + nextYear + " 08:00\"}");
        server = ServerFixture.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ServerFixture.stop(server);
        ClassFixture.done();
    }

    private void writeTests(String future) throws Exception {
        ServerFixture.write(folder.getRoot(), "testlist.json", "{\"en\": [{\"id\": \"t1\", \"name\": \"Past SAT\","
                + " \"date\": \"2021-06-05 08:00\"}, " + future + "]}");
    }

    /** The texts of the public test list, reached as the user does: tests tab, then the list's switch tab. */
    private List<String> openTestList() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ClassFixture.click(activity.findViewById(R.id.tab_test));
        ClassFixture.click(((ViewGroup) activity.findViewById(R.id.toolbarItemTestSwitch)).getChildAt(1));
        return ClassFixture.texts(activity.findViewById(R.id.rvTestList));
    }

    @Test
    public void listsTheFutureTestsAndReloadsOnPull() throws Exception {
        List<String> shown = openTestList();
        assertTrue(shown.contains("Next SAT"));
        assertTrue(shown.contains(nextYear + " 08:00"));
        assertFalse(shown.contains("Past SAT"));

        writeTests("{\"id\": \"t3\", \"name\": \"Next GRE\", \"date\": \"" + nextYear + " 09:00\"}");
        pullDown(controller.get().findViewById(R.id.swipeRefreshLayout));
        assertTrue(ClassFixture.texts(controller.get().findViewById(R.id.rvTestList)).contains("Next GRE"));
    }

    @Test
    public void showsTheStoredTestsOffline() {
        openTestList();
        controller.pause().stop().destroy();
        server.stop();
        List<String> shown = openTestList();
        assertEquals(2, shown.size());
        assertTrue(shown.contains("Next SAT"));
    }

    /** What a finished pull does: the layout tells its refresh listener (Robolectric runs no pull animation). */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        ClassFixture.idle();
    }
}
