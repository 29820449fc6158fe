/*
 * Tests the Today tab under a zh-rCN, 360×1200 dp configuration, with a local server serving
 * history.json and news.json from the temporary folder. startToday builds MainActivity, idles and
 * taps the Today tab, then returns its TodayFragment, whose cached list holds the history rows,
 * the news pager and the reload row. Two tests call neither the server nor the activity and
 * exercise HistoryJsonParser and NewsPagerAdapter directly, which is why tearDown checks the
 * controller for null. The reload test stops the server first and restarts it on the same folder,
 * so the same files come back.
 */
package app.classtable.fragment;

import static com.calvotro.classtable.ClassFixture.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ServerFixture;
import com.calvotro.classtable.ui.activity.MainActivity;
import com.calvotro.classtable.ui.activity.WebViewActivity;
import com.calvotro.clover_app.CSIDailyView;
import com.calvotro.clover_app.models.CSNewsModel;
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
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.backup.ImageLoader;
import app.banner.ResourceIds;
import app.presenter.HistoryJsonParser;
import app.recycler.NewsPagerAdapter;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import standin.BackendServer;

/**
 * Job 8 (today): the Today tab shows the server's history of today and its news, a news tap opens
 * the news page, today is shared as an image, and with the server down the reload row shows; a
 * history with no entry for today is empty, and a reused news page shows no late cover.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h1200dp")
public class TodayFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so the reload test can restart the server on the same files.
     */
    private File data;
    private BackendServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        ClassFixture.reset();
        data = folder.getRoot();
        // The history key is today's month and day, zero-padded to two digits each, under the "zh"
        // language the configuration selects.
        LocalDate today = LocalDate.now();
        ServerFixture.write(data, "history.json", "{\"zh\": {\"" + String.format("%02d-%02d", today.getMonthValue(),
                today.getDayOfMonth()) + "\": [{\"year\": \"1903\", \"content\": \"Wright flight\"}]}}");
        // One news item whose cover and link both point at this server's files.
        ServerFixture.write(data, "news.json", "{\"zh\": [{\"title\": \"Campus\", \"content\": \"Timetable out\","
                + " \"cover_landscape\": \"${server}/files/cover.png\", \"link_website\": \"${server}/files/news1.html\"}]}");
        server = ServerFixture.start(data);
    }

    @After
    public void tearDown() {
        // The parser and adapter tests never build an activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ServerFixture.stop(server);
        ClassFixture.done();
    }

    private TodayFragment startToday() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the startup work finish before the tab is tapped.
        ClassFixture.idle();
        MainActivity activity = controller.get();
        click(activity.findViewById(R.id.tab_today));
        // The fragment is fetched from the activity after the tap, so its views exist.
        return MainActivity.getTodayFragment(activity);
    }

    @Test
    public void listsTodaysHistoryAndNewsAndOpensTheNews() {
        TodayFragment today = startToday();
        // The history list also holds the news pager and the reload row, so those views are looked
        // up inside it.
        View list = today.findCachedViewById(R.id.rvHistory);
        assertTrue(ClassFixture.texts(list).contains("1903"));
        assertTrue(ClassFixture.texts(list).contains("Wright flight"));

        CSIDailyView news = list.findViewById(R.id.iDailyView);
        assertEquals(View.VISIBLE, news.getVisibility());
        assertTrue(ClassFixture.texts(news).contains("Timetable out"));
        // The pager's first page is the only news item.
        news.viewPager.getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The page's url is read from the WebView shadow's last loaded url once the activity is
        // set up.
        assertEquals(server.url() + "/files/news1.html", shadowOf(web.mWebView).getLastLoadedUrl());
    }

    /** A history answer with no entry under today's date (published later) is an empty history. */
    @Test
    public void historyWithoutTodayIsEmpty() throws Exception {
        // Keyed by a full year-month-day date, not by today's month-day, so the parser finds no
        // matching entry.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"),
                "{\"1903-12-17\": [{\"year\": \"1903\", \"content\": \"Wright flight\"}]}");
        assertTrue(((List<?>) HistoryJsonParser.instance.apply(body)).isEmpty());
    }

    /** A news page reused for another item before its cover arrived keeps that item's cover. */
    @Test
    public void aReusedNewsPageTakesNoLateCover() {
        List<ImageLoader.ImageLoadListener> loads = new ArrayList<>();
        // Records each listener and loads nothing, so the test decides when and in which order
        // covers arrive.
        ImageLoader.instance = new ImageLoader() {
            @Override
            public void load(String url, ImageLoadListener listener) {
                loads.add(listener);
            }
        };
        NewsPagerAdapter adapter = new NewsPagerAdapter(RuntimeEnvironment.getApplication());
        adapter.news = Arrays.asList(new CSNewsModel(), new CSNewsModel());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // Item 0 asks for its cover and is then destroyed before that cover arrives.
        adapter.destroyItem(container, 0, adapter.instantiateItem(container, 0));
        // Item 1 is built after the destroy, so its cover request is the second listener.
        View page = (View) adapter.instantiateItem(container, 1);
        ImageView cover = page.findViewById(ResourceIds.cs_image_cover);
        // The late cover for item 0 must not land on item 1's image view.
        loads.get(0).onLoadingComplete(null, null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertNull(cover.getDrawable());
        // Item 1's own cover is shown.
        loads.get(1).onLoadingComplete(null, null, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertNotNull(cover.getDrawable());
    }

    @Test
    public void sharesTodayAsAnImage() throws Exception {
        startToday();
        // The right toolbar button shares today as an image.
        click(controller.get().findViewById(R.id.buttonRight));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is handed out through the app's FileProvider authority.
        assertEquals("com.calvotro.classtable.fileProvider", image.getAuthority());
        // the provider's "share" root is cacheDir/share
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), image.getPath());
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
    }

    @Test
    public void showsTheReloadRowWhileTheServerIsDownAndReloadsLater() throws Exception {
        // Stopped before the tab opens, so the first load fails and the reload row is shown.
        server.stop();
        View list = startToday().findCachedViewById(R.id.rvHistory);
        View reload = list.findViewById(R.id.buttonReload);
        assertNotNull(reload);
        assertEquals(View.VISIBLE, reload.getVisibility());

        // Restarted on the same folder, so the reload gets the same history.
        server = ServerFixture.start(data);
        click(reload);
        // Lets the reload request finish before the list is read.
        ClassFixture.idle();
        assertTrue(ClassFixture.texts(list).contains("Wright flight"));
    }
}
