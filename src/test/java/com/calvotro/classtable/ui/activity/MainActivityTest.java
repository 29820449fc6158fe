/*
 * Builds MainActivity under Robolectric and checks its navigation and sharing. The first test
 * reads the toolbar, the bottom navigation menu and the ViewPager, then clicks each collected tab
 * view and checks that the pager index follows. The second test opens the More tab, taps share and
 * polls until the chooser for the image appears. Tab views are gathered by walking the navigation
 * view's tree.
 */
package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elletec.Timetable.R;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 1 (start): the launcher comes up with its toolbar and four bottom tabs, and tapping a tab
 * shows its page.
 */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFourTabsAndEachTabSwitchesThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Posted main-thread work runs before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        BottomNavigationView navigation = activity.findViewById(R.id.bottomNavigation);
        Menu menu = navigation.getMenu();
        // The menu holds exactly four items in the order main, test, today, more.
        assertEquals(4, menu.size());
        assertEquals(R.id.tab_main, menu.getItem(0).getItemId());
        assertEquals(R.id.tab_test, menu.getItem(1).getItemId());
        assertEquals(R.id.tab_today, menu.getItem(2).getItemId());
        assertEquals(R.id.tab_more, menu.getItem(3).getItemId());

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // The pager has a page per tab and starts on the first one.
        assertEquals(0, pager.getCurrentItem());

        List<BottomNavigationItemView> items = new ArrayList<>();
        collectItemViews(navigation, items);
        assertEquals(4, items.size());

        // Tap test, today, more, then back to the class table.
        int[] tabs = {1, 2, 3, 0};
        // Each tap must move the pager to the page at the same index as the tab.
        for (int tab : tabs) {
            items.get(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, pager.getCurrentItem());
        }
    }

    /**
     * Jobs 9 and 17: share on the More page loads the app's share image and offers it through the
     * chooser.
     */
    @Test
    public void shareOnMoreOffersTheImage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<BottomNavigationItemView> items = new ArrayList<>();
        collectItemViews(activity.findViewById(R.id.bottomNavigation), items);
        // Index 3 is the More tab, as the menu order in the first test shows.
        items.get(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClassFixture.click(activity.findViewById(R.id.buttonRight));
        // Picasso decodes on its own threads and batches its results for 200 ms of the host's clock.
        Intent chooser = null;
        // Each round sleeps 50 ms of real time for Picasso's threads and then moves the looper 100
        // ms. The loop stops at the first started activity or after 100 rounds, and the assert
        // below fails if none came.
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            chooser = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri's last path segment names a file in the cache's share folder, and a
        // non-zero length shows the image was written there.
        File file = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "share"),
                image.getLastPathSegment());
        assertTrue(file.length() > 0);
    }

    /**
     * The bottom navigation's item views, in menu order.
     */
    private static void collectItemViews(View view, List<BottomNavigationItemView> items) {
        // Depth-first walk that adds each item view without descending into it, so items come in
        // tree order.
        if (view instanceof BottomNavigationItemView) {
            items.add((BottomNavigationItemView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectItemViews(group.getChildAt(i), items);
            }
        }
    }
}
