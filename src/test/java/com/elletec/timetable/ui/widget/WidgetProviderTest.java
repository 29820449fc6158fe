/*
 * Checks the home-screen widget end to end under Robolectric: events are stored through
 * Gen2Fixture, a WidgetProvider widget is placed, and its views are read back. The Today list is
 * not read from the placed widget; it comes from the WidgetService factory, refreshed inside
 * Gen2Fixture.inBackground, and each row is inflated to read its title. A "show_tomorrow"
 * broadcast then switches tabs, and Gen2Fixture.drain lets that work finish before the same widget
 * view is checked. The PartialUpdateHost shadow is what carries partial updates onto that view,
 * and Gen2Fixture.reset runs after each test.
 */
package com.elletec.timetable.ui.widget;

import static com.elletec.timetable.Gen2Fixture.event;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.calvotro.classtable.AppTestRunner;
import com.elletec.timetable.Gen2Fixture;
import com.elletec.timetable.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import util.TimeUtils;

/**
 * The tabbed widget: the Today tab lists today's events in time order; the Tomorrow tab, unpaid,
 * shows the upgrade prompt instead of its list.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = WidgetProviderTest.PartialUpdateHost.class)
public class WidgetProviderTest {

    /** The home screen's part that Robolectric leaves out: it applies partial updates to the placed widget. */
    @Implements(AppWidgetManager.class)
    public static class PartialUpdateHost extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // reapply runs the update's actions on the view tree kept for this id, so a View
            // fetched once with getViewFor, as the test does, shows later tab changes.
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after each test, whether it passed or failed.
        Gen2Fixture.reset();
    }

    @Test
    public void todayTabListsTodaysEventsAndTomorrowTabAsksForTheUpgrade() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Calendar now = Calendar.getInstance();
        // The next day index is taken as (today + 1) % 7, so index 6 wraps to 0.
        int today = TimeUtils.getDayOfWeek(now);
        // Physics is stored before Maths, though Maths has the smaller numbers (9 * 60 against 14
        // * 60), so the expected [Maths, Physics] shows the list is reordered, not kept in stored
        // order; Music, on the next day index, must not appear.
        Gen2Fixture.store(event("Physics", today, 0, 14 * 60, 15 * 60), event("Maths", today, 0, 9 * 60, 10 * 60),
                event("Music", (today + 1) % 7, 0, 8 * 60, 9 * 60));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget inflates the given layout for a new id and runs the provider's update on
        // it; getViewFor then gives that inflated tree.
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.home_screen_widget);
        View widget = widgets.getViewFor(widgetId);
        assertEquals("Today", text(widget, R.id.today_button_selected));

        // The test pairs the intent type "today" with the Today list and asks the service for a
        // factory directly.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent().setType("today"));
        // The refresh must run before getCount is read below; the block returns null only because
        // inBackground takes a block that returns a value.
        Gen2Fixture.inBackground(() -> {
            factory.onDataSetChanged();
            return null;
        });
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // Each RemoteViews row is applied into a throwaway FrameLayout parent so that
            // findViewById can read its text.
            View row = factory.getViewAt(i).apply(context, new FrameLayout(context));
            titles.add(text(row, R.id.widget_event_title));
        }
        assertEquals(List.of("Maths", "Physics"), titles);

        // The extra names the placed widget to switch; drain then lets the queued work run before
        // the checks below read the view.
        context.sendBroadcast(new Intent(context, WidgetProvider.class).setAction("show_tomorrow")
                .putExtra("widget_id", widgetId));
        Gen2Fixture.drain();
        assertEquals("Tomorrow", text(widget, R.id.tomorrow_button_selected));
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_upgrade_view).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.widget_list_view).getVisibility());
    }

    /**
     * The cast fails with ClassCastException when the id is not a TextView, and findViewById gives
     * null when the id is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
