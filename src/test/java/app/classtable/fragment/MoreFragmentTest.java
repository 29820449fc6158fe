/*
 * Tests the More tab against a local file server: the statistics figures, the promoted-app grid
 * and banner that arrive after the splash, a tap opening an app's link, a style-2 alert card's
 * placement and overlay, and image grids built with no image loader. setUp writes honored.json
 * into the temporary folder and starts the server on it. Each test then builds MainActivity into
 * the shared controller and idles the main looper past the splash so the promoted content is
 * requested. tearDown tears down the activity, the server and the class fixture in that order.
 */
package app.classtable.fragment;

import static com.calvotro.classtable.ClassFixture.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.alarm.NetController;
import app.backup.ImageLoader;
import app.backup.AlertPreferences;
import app.banner.BannerView;
import app.banner.HonoredView;
import standin.BackendServer;

/**
 * Job 9 (more): the statistics count the selected table's classes and hours, the server's
 * promoted apps show once the splash is gone (with its banner alert on top), and a tap on one
 * opens its link; a style-2 alert (alert_times 0: every start) shows as a card centred on the
 * screen, over one dimming overlay.
 */
@RunWith(AppTestRunner.class)
public class MoreFragmentTest {

    /**
     * Fresh folder per test that the server serves its JSON and files from; JUnit deletes it after
     * each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    /**
     * tearDown pauses, stops and destroys this with no null check, so each test assigns it before
     * its first assertion.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        ClassFixture.reset();
        // a new process: no banner shown yet, alert times read from this application's preferences
        // again (a controller kept from an earlier test would read the old application's)
        NetController.instance = null;
        AlertPreferences.initialized = false;
        // One style-1 banner alert, one grid of type 1 whose apps list names hnd_id 7, and app 7
        // itself; the ${server} placeholders must come back as this server's address, as the link
        // check against server.url() shows.
        ServerFixture.write(folder.getRoot(), "honored.json", "{\"en\": {\"banner_alert\": [{\"alert_id\": \"a1\","
                + " \"style\": 1, \"bundle_id\": \"org.example.planner\", \"name\": \"Planner\","
                + " \"desc\": \"Plan your week\", \"alert_confirm\": \"Get\", \"url\": \"${server}/files/planner.html\","
                + " \"icon_3x\": \"${server}/files/icon.png\"}], \"grids\": [{\"title\": \"More apps\","
                + " \"type\": 1, \"apps\": [7]}], \"apps\": [{\"hnd_id\": 7, \"name_grid\": \"Flashcards\","
                + " \"desc_grid\": \"Learn words\", \"icon_2x\": \"${server}/files/icon.png\","
                + " \"schemes\": \"org.example.flashcards\", \"url\": \"${server}/files/flashcards.html\"}]}}");
        // Started after the file is written; the other tests overwrite honored.json before they
        // build the activity.
        server = ServerFixture.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ServerFixture.stop(server);
        ClassFixture.done();
    }

    @Test
    public void countsTheClassesAndShowsAndOpensThePromotedApps() throws Exception {
        // Weekday 1, 08:00 to 09:40, so 100 minutes.
        ClassFixture.storeCourse("Chemistry", time(1, 8, 0, 9, 40));
        // Weekday 3, 10:00 to 11:30, so 90 minutes.
        ClassFixture.storeCourse("Physics", time(3, 10, 0, 11, 30));
        // setup() runs create, start and resume in one call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ClassFixture.click(activity.findViewById(R.id.tab_more));
        assertEquals("2", ((TextView) activity.findViewById(R.id.textClassCount)).getText().toString());
        // The two classes give 100 + 90 = 190 minutes, 3.17 hours, shown with one decimal as "3.2"
        // and the hour label.
        assertEquals("3.2" + activity.getString(R.string.text_hour),
                ((TextView) activity.findViewById(R.id.textTimeCount)).getText().toString());

        // the splash ends, and its end asks the server for the promoted apps
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The HonoredView is the container's first child; it gains children only once the server's
        // answer is laid out.
        ViewGroup container = activity.findViewById(R.id.honoredContainer);
        HonoredView honored = (HonoredView) container.getChildAt(0);
        // Polls until the content arrives, since the request runs off the test thread.
        ServerFixture.await(() -> honored.getChildCount() > 1);
        assertTrue(ClassFixture.texts(honored).contains("Flashcards"));
        assertTrue(ClassFixture.texts(honored).contains("Learn words"));

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The banner is attached as the topmost child of the window's decor view, which the end
        // index picks out.
        BannerView banner = (BannerView) decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(ClassFixture.texts(banner).contains("Plan your week"));

        ((GridLayout) honored.getChildAt(1)).getChildAt(0).performClick();
        // The click starts the app's url from the application context, so the next intent is read
        // from the application's shadow.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.url() + "/files/flashcards.html", link.getDataString());
    }

    @Test
    public void showsAStyleTwoAlertAsACentredCard() throws Exception {
        // Only a style-2 alert and no grids; alert_times 0 lets it show on this first start.
        ServerFixture.write(folder.getRoot(), "honored.json", "{\"en\": {\"banner_alert\": [{\"alert_id\": \"c1\","
                + " \"style\": 2, \"alert_times\": 0, \"bundle_id\": \"org.example.planner\", \"card_title\": \"Planner\","
                + " \"card_desc\": \"Plan your week\", \"card_confirm\": \"Get\"}]}}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Waits for the card, which appears only after the splash ends and the server answers.
        ServerFixture.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        // The gravity is read from the popup's root layout params, which is where a shown
        // PopupWindow keeps it.
        assertEquals(Gravity.CENTER,
                ((WindowManager.LayoutParams) card.getContentView().getRootView().getLayoutParams()).gravity);
        assertTrue(ClassFixture.texts(card.getContentView()).contains("Plan your week"));

        // shown again while it shows, it keeps one dimming overlay, which a dismiss takes away
        ViewGroup decor = (ViewGroup) controller.get().getWindow().getDecorView();
        // Decor children while the card shows, its dimming overlay included.
        int children = decor.getChildCount();
        // A second show while showing must not stack a second overlay.
        card.showAtLocation(decor, Gravity.CENTER, 0, 0);
        assertEquals(children, decor.getChildCount());
        card.dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The dismiss removes the overlay after the looper runs, leaving one child fewer.
        assertEquals(children - 1, decor.getChildCount());
        // shown as a drop-down, it adds one overlay too
        card.showAsDropDown(decor);
        // Back to the count with one overlay.
        assertEquals(children, decor.getChildCount());
    }

    /** The promoted list lays out its bottom image and its image pair while no image loader is set. */
    @Test
    public void laysOutTheImageGridsWithNoImageLoader() throws Exception {
        // A type-2 grid with one picture and a type-3 grid with two, with no title, apps or alert.
        ServerFixture.write(folder.getRoot(), "honored.json", "{\"en\": {\"grids\": [{\"type\": 2, \"goodies\":"
                + " [{\"pic_2x\": \"${server}/files/icon.png\", \"url\": \"${server}/files/planner.html\"}]},"
                + " {\"type\": 3, \"goodies\": [{\"pic_2x\": \"${server}/files/icon.png\", \"url\": \"${server}/files/planner.html\"},"
                + " {\"pic_2x\": \"${server}/files/cover.png\", \"url\": \"${server}/files/flashcards.html\"}]}]}}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Cleared after setup but before the splash ends, so the grids are built while no loader
        // is set.
        ImageLoader.instance = null;
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ViewGroup container = controller.get().findViewById(R.id.honoredContainer);
        HonoredView honored = (HonoredView) container.getChildAt(0);
        ServerFixture.await(() -> honored.getChildCount() > 1);
        // Both image grids laid out leave the promoted view with exactly two children.
        assertEquals(2, honored.getChildCount());
    }
}
