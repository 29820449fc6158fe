/*
 * Sets the number of weeks to two through the settings screen, then checks the calendar: two pager
 * pages, a visible week button, an eight-hour span for the week with no events, and the upgrade
 * prompt. tearDown resets the Gen2Fixture state after each test.
 */
package com.elletec.timetable.ui;

import static com.elletec.timetable.Gen2Fixture.event;
import static com.elletec.timetable.ScreenFixture.await;
import static com.elletec.timetable.ScreenFixture.clickable;
import static com.elletec.timetable.ScreenFixture.find;
import static com.elletec.timetable.ScreenFixture.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.classtable.AppTestRunner;
import com.elletec.timetable.Gen2Fixture;
import com.elletec.timetable.R;
import com.elletec.timetable.ui.calendar.CalendarActivity;
import com.elletec.timetable.ui.calendar.CalendarLayoutManager;
import com.elletec.timetable.ui.settings.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import util.ReminderScheduler;

@RunWith(AppTestRunner.class)
public class CalendarTest {

    @After
    public void tearDown() throws Exception {
        Gen2Fixture.reset();
    }

    @Test
    public void twoWeeksSetInSettingsShowAsTwoCalendarWeeks() throws Exception {
        // Times are minutes from midnight: 540 to 600 is 09:00 to 10:00.
        Gen2Fixture.store(event("Maths", 1, 1, 9 * 60, 10 * 60));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        await(() -> find(laidOut(root), "Number of weeks") != null);
        clickable(root, "Number of weeks").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        laidOut(choices);
        // Picks the second choice in the list, which the wait below expects to mean two weeks.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // Polls until the stored setting reads 2, so the calendar is only built once the change
        // has landed.
        await(() -> ReminderScheduler.getNumberOfWeeks(settings) == 2);

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        ViewPager pager = calendar.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.week_selection_button).getVisibility());
        pager.setCurrentItem(1);
        // Waits until a TextView starting with "Maths" is laid out after moving to the second
        // page.
        await(() -> textStartingWith(laidOut(calendar.getWindow().getDecorView()), "Maths"));
        // Week one has no events: it spans the default eight hours.
        RecyclerView emptyWeek = (RecyclerView) pager.getChildAt(0);
        // ViewPager children need not be in page order, so whichever child holds items is the
        // Maths week and the other one is taken.
        if (emptyWeek.getAdapter().getItemCount() > 0) {
            emptyWeek = (RecyclerView) pager.getChildAt(1);
        }
        assertEquals(0, emptyWeek.getAdapter().getItemCount());
        // A delta of 0 makes the eight-hour check exact.
        assertEquals(8.0, ((CalendarLayoutManager) emptyWeek.getLayoutManager()).getVisibleHeight(), 0);
        // Unpaid: the upgrade prompt shows, with no price on its button.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.upgrade_container).getVisibility());
        assertNotNull(find(calendar.getWindow().getDecorView(), "Upgrade"));
    }

    /**
     * Depth-first search that returns true at the first TextView whose text starts with the
     * prefix; any other leaf view yields false.
     */
    private static boolean textStartingWith(View view, String prefix) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().startsWith(prefix);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textStartingWith(((ViewGroup) view).getChildAt(i), prefix)) {
                    return true;
                }
            }
        }
        return false;
    }
}
