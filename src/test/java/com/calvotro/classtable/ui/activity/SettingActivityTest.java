/*
 * Walks from the main screen's pager through the settings screen to the notification settings
 * screen. At each step it checks which activity the click starts and what the click writes to the
 * default shared preferences. Each next screen is built by Robolectric from the intent the
 * previous one recorded. idle is called between steps so posted work runs and the two-second clock
 * advance lets the next click through. findSwitch searches a settings row depth-first for its
 * toggle.
 */
package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager.widget.ViewPager;

import app.util.AppUtils;

import com.elletec.Timetable.R;

import com.calvotro.classtable.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/**
 * Jobs 10 and 11 (settings): the More page's "Settings" item opens the settings screen, whose
 * class-reminder switch writes its preference, and notification settings store the minutes before
 * a class.
 */
@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsSwitchAndNotificationMinutesWritePrefs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Lets the switch to pager index 3, which holds the Settings item, settle before the item
        // is clicked.
        idle();
        main.findViewById(R.id.menuSettings).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and built into an activity by hand below.
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settingsIntent.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        idle();
        SharedPreferences prefs = AppUtils.defaultSharedPreferences(settings);
        // The lookup default is true, so this passes when the key is absent or stored as true. The
        // same default is used after the click, so only a written false can pass there.
        assertTrue(prefs.getBoolean("SETTINGS_CLASS_NOTIFY", true));
        // The row itself is not the toggle, so findSwitch descends into it and the SwitchCompat is
        // clicked directly.
        findSwitch(settings.findViewById(R.id.menuClassNotify)).performClick();
        assertFalse(prefs.getBoolean("SETTINGS_CLASS_NOTIFY", true));

        settings.findViewById(R.id.menuNotifySetting).performClick();
        Intent notifyIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(NotificationSettingActivity.class.getName(), notifyIntent.getComponent().getClassName());

        NotificationSettingActivity notify =
                Robolectric.buildActivity(NotificationSettingActivity.class, notifyIntent).setup().get();
        idle();
        notify.findViewById(R.id.menuClassNotifyTime).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ListView list = ((AlertDialog) dialog).getListView();
        // Clicks the list item at position 3 and expects the stored value 3. The lookup default of
        // 1 keeps an unwritten key from passing.
        list.performItemClick(list.getChildAt(3), 3, list.getItemIdAtPosition(3));
        idle();
        assertEquals(3, prefs.getInt("SETTINGS_NOTIFY_TIME_BEFORE_CLASS", 1));
        // Choosing an item must also close the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Runs pending main-thread work, two seconds on so click debouncing lets the next tap through. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /**
     * Depth-first search that returns the first SwitchCompat in the view's subtree, the view
     * itself included, or null when there is none.
     */
    private static SwitchCompat findSwitch(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwitchCompat found = findSwitch(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
