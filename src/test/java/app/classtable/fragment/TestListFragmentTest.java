/*
 * Tests the public test list reached through the Tests tab's switch, against a local server that
 * serves testlist.json. setUp sets the default zone to GMT+08:00 and writes one past and one
 * future test before starting the server; tearDown restores the saved zone. openTestList builds
 * MainActivity into the shared controller and returns the list's texts, so a test that opens it
 * twice destroys the first activity in between. The detail tests click rows and build
 * TestDetailActivity from the started intent to check that the pager's current page shows the same
 * test as the row.
 */
package app.classtable.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ServerFixture;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.calvotro.classtable.ui.activity.TestDetailActivity;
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
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import io.realm.Realm;

import standin.BackendServer;

/**
 * Job 7 (public test list): the server's tests are stored and the future ones listed, a pull
 * reloads the list, offline the stored ones show, and a row opens the test detail pager on that test.
 * The list is reached through the Tests page's switch, which shows in UTC+8.
 */
@RunWith(AppTestRunner.class)
public class TestListFragmentTest {

    /**
     * Holds testlist.json; a new folder per test, so no test sees another's list.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    private ActivityController<MainActivity> controller;
    /**
     * A date one year ahead, so "Next SAT" stays in the future whenever the test runs.
     */
    private final String nextYear = LocalDate.now().plusYears(1).toString();
    /**
     * Read when JUnit builds the instance, before setUp changes the default, so tearDown can put
     * the original zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        // The list's times show in UTC+8, and the date strings below are written in that zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        ClassFixture.reset();
        writeTests("{\"id\": \"t2\", \"name\": \"Next SAT\", \"date\": \"" + nextYear + " 08:00\"}");
        server = ServerFixture.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        // Every test assigns controller, through openTestList or directly, before tearDown runs
        // this.
        controller.pause().stop().destroy();
        ServerFixture.stop(server);
        ClassFixture.done();
        // Restored last, since the zone is a JVM-wide default that later tests would otherwise
        // inherit.
        TimeZone.setDefault(zone);
    }

    /**
     * The past test t1 is always written; the argument is spliced in as raw JSON objects, so it
     * may hold several comma-separated entries.
     */
    private void writeTests(String future) throws Exception {
        ServerFixture.write(folder.getRoot(), "testlist.json", "{\"en\": [{\"id\": \"t1\", \"name\": \"Past SAT\","
                + " \"date\": \"2021-06-05 08:00\"}, " + future + "]}");
    }

    /** The texts of the public test list, reached as the user does: tests tab, then the list's switch tab. */
    private List<String> openTestList() {
        // Assigns the shared controller, which tearDown and the callers use afterwards.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ClassFixture.click(activity.findViewById(R.id.tab_test));
        // Child 1 of the switch is the tab that shows the public list.
        ClassFixture.click(((ViewGroup) activity.findViewById(R.id.toolbarItemTestSwitch)).getChildAt(1));
        return ClassFixture.texts(activity.findViewById(R.id.rvTestList));
    }

    @Test
    public void listsTheFutureTestsAndReloadsOnPull() throws Exception {
        List<String> shown = openTestList();
        assertTrue(shown.contains("Next SAT"));
        assertTrue(shown.contains(nextYear + " 08:00"));
        // Dated in 2021, it is stored but filtered out as past.
        assertFalse(shown.contains("Past SAT"));

        // Replaces t2 with t3 on the server; only a reload can bring "Next GRE" onto the screen.
        writeTests("{\"id\": \"t3\", \"name\": \"Next GRE\", \"date\": \"" + nextYear + " 09:00\"}");
        pullDown(controller.get().findViewById(R.id.swipeRefreshLayout));
        assertTrue(ClassFixture.texts(controller.get().findViewById(R.id.rvTestList)).contains("Next GRE"));
    }

    @Test
    public void showsTheStoredTestsOffline() {
        openTestList();
        // The first activity is torn down before the second open assigns a new one to the same
        // field.
        controller.pause().stop().destroy();
        // Offline from here, so the second open can only show what the first one stored.
        server.stop();
        List<String> shown = openTestList();
        // Two texts, the name and the date of "Next SAT", since the past test is left out.
        assertEquals(2, shown.size());
        assertTrue(shown.contains("Next SAT"));
    }

    /** What a finished pull does: the layout tells its refresh listener (Robolectric runs no pull animation). */
    private static void pullDown(SwipeRefreshLayout layout) throws Exception {
        // The listener is a private field of SwipeRefreshLayout, read by reflection; a rename in
        // the library breaks this lookup.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        // Lets the reload the listener started finish before the caller reads the list.
        ClassFixture.idle();
    }

    @Test
    public void aRowOpensItsTestInTheDetailPager() {
        // With the server down, only the two rows stored below can show.
        server.stop();
        // The try block closes the Realm instance once the transaction commits.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(test("College entrance exam", 10));
                r.copyToRealmOrUpdate(test("Language certificate", 20));
            });
        }
        // visible() attaches the window, so the lists lay out and rows have view holders to click.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        ClassFixture.idle();
        main.findViewById(R.id.tab_test).performClick();
        ClassFixture.idle();
        ViewGroup testSwitch = main.findViewById(R.id.toolbarItemTestSwitch);
        assertEquals(View.VISIBLE, testSwitch.getVisibility());
        testSwitch.getChildAt(1).performClick();
        ClassFixture.idle();

        RecyclerView list = main.findViewById(R.id.rvTestList);
        assertTrue(ClassFixture.texts(list).contains("Language certificate"));
        // Position 1 is "Language certificate", 20 days ahead and after the 10-day test.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Both extras default to 0 here, so a missing extra fails the check.
        assertEquals(1, intent.getIntExtra("MODE", 0));
        assertEquals(1, intent.getIntExtra("TEST_POSITION", 0));
        TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class, intent).setup().visible().get();
        ClassFixture.idle();
        // A ViewPager2 holds its pages in an internal RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.viewPager)).getChildAt(0);
        assertTrue(ClassFixture.texts(pages.findViewHolderForAdapterPosition(1).itemView).contains("Language certificate"));
    }

    /** Server tests not in date order and a stored test the server no longer lists: each row opens its own test. */
    @Test
    public void eachRowOpensItsOwnTest() throws Exception {
        // TOEFL at 10:00 is listed before IELTS at 09:00, so server order and date order differ.
        writeTests("{\"id\": \"t4\", \"name\": \"TOEFL\", \"date\": \"" + nextYear + " 10:00\"}, "
                + "{\"id\": \"t5\", \"name\": \"IELTS\", \"date\": \"" + nextYear + " 09:00\"}");
        // GMAT is stored only locally, 30 days ahead, and the server does not list it.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(test("GMAT", 30)));
        }
        openTestList();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.rvTestList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            ClassFixture.click(row);
            // Each click's intent is taken with getNextStartedActivity, so every pass reads its
            // own row's intent.
            TestDetailActivity detail = Robolectric.buildActivity(TestDetailActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().visible().get();
            ClassFixture.idle();
            ViewPager2 pager = detail.findViewById(R.id.viewPager);
            // The page shown is the pager's current item, the one the intent's position selects.
            View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
            // The first text of a row and of its page is the test name, so a wrong position shows
            // another test.
            assertEquals(ClassFixture.texts(row).get(0), ClassFixture.texts(page).get(0));
        }
    }

    /**
     * Fully qualified because the simple name Test is taken by JUnit's annotation.
     */
    private static com.calvotro.classtable.data.entity.Test test(String name, int days) {
        com.calvotro.classtable.data.entity.Test test = new com.calvotro.classtable.data.entity.Test();
        test.setName(name);
        // The long literal keeps the product in long: 30 days is 2,592,000,000 ms, above the int
        // maximum of 2,147,483,647.
        test.setDate(new Date(System.currentTimeMillis() + days * 86_400_000L));
        return test;
    }
}
