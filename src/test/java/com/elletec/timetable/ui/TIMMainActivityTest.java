/*
 * Robolectric tests for the main timetable screen and the class editor. setUp runs AsyncTask
 * bodies in place, empties the classes table and builds the main activity on page 0. Navigation is
 * simulated by hand: openCreator clicks the menu item, startNext pauses and stops the main
 * controller and builds the next activity from the recorded intent, and backToMain restarts and
 * resumes the main activity so it reloads. mondayViews and mondayNames read the cards of the
 * day-0, week-0 fragment. The tests cover create, edit and delete, time-picker rules, settings
 * with an unpaid purchase, the opening page and keeping the page.
 */
package com.elletec.timetable.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.elletec.timetable.R;
import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.ui.classlist.TIMClassListFragment;
import com.elletec.timetable.ui.widgets.TIMClassView;
import com.elletec.timetable.ui.widgets.TIMColorSwatchView;
import com.elletec.timetable.utils.TIMColorUtil;
import com.elletec.timetable.utils.TIMIABUtil;
import com.elletec.timetable.utils.TIMPreferenceHelper;
import com.elletec.timetable.utils.TIMTimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(AppTestRunner.class)
public class TIMMainActivityTest {

    /**
     * Some tests replace this with a new activity; the helpers always use the current one.
     */
    private ActivityController<TIMMainActivity> controller;

    @Before
    public void setUp() {
        // The data tasks run in place; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The table is emptied before the activity is built, so it starts with no classes.
        TIMApplication.getDbHelper().getWritableDatabase().delete("classes", null, null);
        // Page 0 holds Monday of week 0, the fragment that mondayViews reads.
        controller = Robolectric.buildActivity(TIMMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TIMMainActivity.class)).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(0);
        ClassFixture.idle();
    }

    @Test
    public void createdClassesShowOnMondayInStartOrderThenOneIsEditedAndOneDeleted() {
        createClass("Physics", 11);
        // Created out of start order (11:00 then 09:00), so the list must sort by start time.
        createClass("Maths", 9);
        assertEquals(List.of("Maths", "Physics"), mondayNames());

        // Edit Physics through its card's edit button: new name and colour.
        TIMClassView physics = mondayViews().get(1);
        // The card is expanded first so its edit button can receive the touch.
        physics.setExpandedState(true);
        View edit = physics.findViewById(R.id.button_edit);
        edit.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        TIMCreateClassActivity editor = startNext(controller.get());
        ((TextView) editor.findViewById(R.id.text_classTitle)).setText("Chemistry");
        editor.findViewById(R.id.button_setColor).performClick();
        List<TIMColorSwatchView> swatches = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TIMColorSwatchView.class, swatches);
        // The dialog must offer 16 swatches; picking index 5 must give COLORS_ORDERED[5] as the
        // card background, as checked below.
        assertEquals(16, swatches.size());
        swatches.get(5).performClick();
        editor.findViewById(R.id.actionbar_done).performClick();
        backToMain();
        assertEquals(List.of("Maths", "Chemistry"), mondayNames());
        assertEquals(TIMColorUtil.COLORS_ORDERED[5],
                ((ColorDrawable) mondayViews().get(1).getBackground()).getColor());

        // Long-press Maths, the resting finger reporting a tiny move, to select it; tapping it
        // again while a page just come into view still loads ends the mode. Then select it again
        // and delete it through the contextual mode.
        View card = mondayViews().get(0).getChildAt(0);
        card.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // Moves from 1 to 2 pixels, the small move the long press must tolerate.
        card.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2));
        // Advances the clock 800 ms, longer than the long-press delay, so the long press fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // A clickable "Delete" appearing shows the contextual mode is on.
        assertNotNull(findText(controller.get().getWindow().getDecorView(), "Delete"));
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(1);
        card.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        card.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        ClassFixture.idle();
        card.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        // This time there is no move, only a held press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        TextView delete = findText(controller.get().getWindow().getDecorView(), "Delete");
        assertNotNull(delete);
        ((View) delete).performClick();
        ClassFixture.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles after confirming so the delete and reload finish before the names are read.
        ClassFixture.idle();
        // Only the renamed class remains.
        assertEquals(List.of("Chemistry"), mondayNames());
    }

    @Test
    public void movedStartKeepsTheLengthEndBeforeStartIsClampedAndEmptyNameIsRefused() {
        TIMCreateClassActivity creator = openCreator();
        // Moving the start keeps the length: 12:00-12:45 moved to 9:30 ends at 10:15, where the
        // end-time picker opens.
        pickTime(creator, R.id.text_startTime, 12, 0);
        pickTime(creator, R.id.text_endTime, 12, 45);
        pickTime(creator, R.id.text_startTime, 9, 30);
        creator.findViewById(R.id.text_endTime).performClick();
        TimePickerDialog endPicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(List.of(10, 15), List.of(shadowOf(endPicker).getHourOfDay(), shadowOf(endPicker).getMinute()));
        endPicker.dismiss();
        // Example: start 10:00 with end 9:30 puts the end before the start, so the end is clamped
        // to 10:00 and both fields show the same text.
        pickTime(creator, R.id.text_startTime, 10, 0);
        pickTime(creator, R.id.text_endTime, 9, 30);
        assertEquals(((TextView) creator.findViewById(R.id.text_startTime)).getText(),
                ((TextView) creator.findViewById(R.id.text_endTime)).getText());

        // The name was never set, so saving must be refused: the editor stays open and a dialog
        // shows.
        creator.findViewById(R.id.actionbar_done).performClick();
        ClassFixture.idle();
        assertFalse(creator.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        backToMain();
        // Nothing was saved, so Monday stays empty.
        assertEquals(List.of(), mondayNames());
    }

    @Test
    public void settingsKeepRemoveAdsUnpaidAndTheAdStandInShows() {
        View adView = controller.get().findViewById(R.id.adView);
        // The ad view starts visible because nothing is purchased.
        assertEquals(View.VISIBLE, adView.getVisibility());
        shadowOf(controller.get()).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The settings screen must be started for a result with request code 55.
        assertEquals(55, started.requestCode);
        TIMSettingsActivity settings = Robolectric.buildActivity(TIMSettingsActivity.class, started.intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);

        Preference weeks = fragment.findPreference("numberOfWeeks");
        // Calls the change listener directly with the string "2", as the list preference would,
        // and checks the summary it sets.
        weeks.getOnPreferenceChangeListener().onPreferenceChange(weeks, "2");
        assertEquals("Two week timetable", weeks.getSummary().toString());

        Preference removeAds = fragment.findPreference("removeAds");
        removeAds.getOnPreferenceClickListener().onPreferenceClick(removeAds);
        ClassFixture.idle();
        // No purchase completes in the test, so remove-ads stays unpaid and the ad view stays
        // visible.
        assertFalse(TIMIABUtil.isRemoveAdsPurchased());
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    /**
     * Three weeks: with two, a seven-day page from Friday to Sunday runs past the end and is cut
     * back to the right page, Friday of week two.
     */
    @Test
    public void withWeekendsOffWeekTwoOpensOnTodayOfWeekTwo() {
        TIMPreferenceHelper.setNumberOfWeeks(RuntimeEnvironment.getApplication(), 3);
        TIMPreferenceHelper.setCurrentWeek(RuntimeEnvironment.getApplication(), 1);
        TimeZone zone = ClassFixture.morningZone();
        controller = Robolectric.buildActivity(TIMMainActivity.class).setup();
        ClassFixture.idle();
        // Five pages a week: Monday of week two is page 5, and weekend days open on Friday.
        int expected = 5 + Math.min(TIMTimeUtil.getDayOfWeek(), 4);
        // The default zone is restored only after getDayOfWeek has been read under the morning
        // zone.
        TimeZone.setDefault(zone);
        assertEquals(expected, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void leavingAndComingBackKeepsThePage() {
        TIMPreferenceHelper.setNumberOfWeeks(RuntimeEnvironment.getApplication(), 2);
        controller = Robolectric.buildActivity(TIMMainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        pager.setCurrentItem(8);
        ClassFixture.idle();
        openCreator();
        backToMain();
        // Opening the editor and coming back must not move the pager.
        assertEquals(8, pager.getCurrentItem());
    }

    /**
     * Sets the name and start time and taps done; the activity finishing shows that the class was
     * accepted.
     */
    private void createClass(String name, int startHour) {
        TIMCreateClassActivity creator = openCreator();
        ((TextView) creator.findViewById(R.id.text_classTitle)).setText(name);
        pickTime(creator, R.id.text_startTime, startHour, 0);
        creator.findViewById(R.id.actionbar_done).performClick();
        assertTrue(creator.isFinishing());
        backToMain();
    }

    private TIMCreateClassActivity openCreator() {
        shadowOf(controller.get()).clickMenuItem(R.id.action_newClass);
        return startNext(controller.get());
    }

    /**
     * Pausing and stopping the main activity matches real navigation, so backToMain's restart
     * makes it reload the classes.
     */
    private TIMCreateClassActivity startNext(TIMMainActivity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        controller.pause().stop();
        TIMCreateClassActivity activity = Robolectric.buildActivity(TIMCreateClassActivity.class, next).setup().get();
        ClassFixture.idle();
        return activity;
    }

    private void backToMain() {
        controller.restart().start().resume();
        ClassFixture.idle();
    }

    /**
     * Tapping the time field opens a TimePickerDialog; the time is set, OK is pressed, and the
     * looper is idled so the field updates.
     */
    private static void pickTime(TIMCreateClassActivity activity, int viewId, int hour, int minute) {
        activity.findViewById(viewId).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        ClassFixture.idle();
    }

    /**
     * Several day fragments can be attached at once, so only the added one for day 0 and week 0 is
     * read.
     */
    private List<TIMClassView> mondayViews() {
        List<TIMClassView> views = new ArrayList<>();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TIMClassListFragment && fragment.isAdded()
                    && ((TIMClassListFragment) fragment).getDay() == 0 && ((TIMClassListFragment) fragment).getWeek() == 0) {
                collect(fragment.getView().findViewById(R.id.content), TIMClassView.class, views);
            }
        }
        return views;
    }

    private List<String> mondayNames() {
        List<String> names = new ArrayList<>();
        for (TIMClassView view : mondayViews()) {
            // Each card must be visible, so a hidden card fails the test.
            assertEquals(View.VISIBLE, view.getVisibility());
            names.add(((TextView) view.findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    private static MotionEvent touch(int action) {
        return touch(action, 1);
    }

    /**
     * Uses the same value for x and y, with down time and event time both now and meta state 0.
     */
    private static MotionEvent touch(int action, float at) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, at, at, 0);
    }

    /**
     * Stops descending at a matching view, so matches nested inside it are not collected.
     */
    private static <T> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Returns the first clickable TextView whose text equals the given text exactly; plain labels
     * with the same text are skipped.
     */
    private static TextView findText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText()) && view.isClickable()) {
                return view;
            }
        }
        return null;
    }
}
