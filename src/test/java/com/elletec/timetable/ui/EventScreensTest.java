/*
 * Tests the screens reached from the widget. The first stores two events, reads the Physics id
 * through the DAO off the main thread, opens WeekActivity with the widget action and that id, and
 * expects only Physics listed. The second creates a widget under the PartialUpdateHost shadow,
 * sends "show_tasks", follows the upgrade button to the paywall, taps upgrade there and checks
 * that pro stays off. tearDown resets the Gen2Fixture state.
 */
package com.elletec.timetable.ui;

import static com.elletec.timetable.Gen2Fixture.event;
import static com.elletec.timetable.ScreenFixture.await;
import static com.elletec.timetable.ScreenFixture.find;
import static com.elletec.timetable.ScreenFixture.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.classtable.AppTestRunner;
import com.elletec.timetable.Gen2Fixture;
import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;
import com.elletec.timetable.ui.upgrade.UpgradePaywallActivity;
import com.elletec.timetable.ui.week_events.WeekActivity;
import com.elletec.timetable.ui.widget.WidgetProvider;
import com.elletec.timetable.ui.widget.WidgetProviderTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import util.ReminderScheduler;

/**
 * The screens the widget and the reminders open.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = WidgetProviderTest.PartialUpdateHost.class)
public class EventScreensTest {

    @After
    public void tearDown() throws Exception {
        Gen2Fixture.reset();
    }

    @Test
    public void weekActivityShowsTheEventWhoseIdItIsGiven() throws Exception {
        Gen2Fixture.store(event("Maths", 0, 0, 9 * 60, 10 * 60), event("Physics", 1, 0, 9 * 60, 10 * 60));
        // Queries the week with second argument 1, where Physics was stored, and takes its
        // generated id.
        int physics = Gen2Fixture.inBackground(() -> TimetableDatabase
                .getInstance(RuntimeEnvironment.getApplication()).getWeekEventDao().getEvents(1, 0).get(0).id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeekActivity.class)
                .setAction("widgetOpenEventAction").putExtra("event_id", physics);
        WeekActivity activity = Robolectric.buildActivity(WeekActivity.class, intent).setup().get();
        ViewGroup list = activity.findViewById(R.id.event_list);
        await(() -> list.getChildCount() > 0);
        // The event's first text line is its name, so splitting on newline isolates it.
        String shown = ((TextView) list.getChildAt(0)).getText().toString();
        assertEquals(1, list.getChildCount());
        assertEquals("Physics", shown.split("\n")[0]);
    }

    @Test
    public void theWidgetsProTabOpensThePaywallWhichStaysUnpaid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The shadow hosts the provider with the home_screen_widget layout and returns the id used
        // by the broadcast.
        int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.home_screen_widget);
        context.sendBroadcast(new Intent(context, WidgetProvider.class).setAction("show_tasks")
                .putExtra("widget_id", widgetId));
        // Lets the provider's queued work finish before the widget view is read.
        Gen2Fixture.drain();
        View widget = widgets.getViewFor(widgetId);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_upgrade_view).getVisibility());

        widget.findViewById(R.id.widget_upgrade_button).performClick();
        // The widget button starts the activity through the application, so it is read from there.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpgradePaywallActivity.class.getName(), started.getComponent().getClassName());

        UpgradePaywallActivity paywall = Robolectric.buildActivity(UpgradePaywallActivity.class, started).setup().get();
        View button = paywall.findViewById(R.id.upgrade_button);
        assertNotNull(find(laidOut(paywall.getWindow().getDecorView()), "Upgrade"));
        button.performClick();
        Gen2Fixture.drain();
        // No purchase completes in the test, so the pro flag must stay false.
        assertFalse(ReminderScheduler.isProVersionEnabled(paywall));
    }
}
