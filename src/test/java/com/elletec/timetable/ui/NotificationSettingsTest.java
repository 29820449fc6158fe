/*
 * Turns reminders off on the notification settings screen and checks that the stored flag is off
 * and that the main settings screen then shows "Off".
 */
package com.elletec.timetable.ui;

import static com.elletec.timetable.ScreenFixture.await;
import static com.elletec.timetable.ScreenFixture.clickable;
import static com.elletec.timetable.ScreenFixture.find;
import static com.elletec.timetable.ScreenFixture.laidOut;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.calvotro.classtable.AppTestRunner;
import com.elletec.timetable.ui.settings.NotificationSettingsActivity;
import com.elletec.timetable.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import util.ReminderScheduler;

@RunWith(AppTestRunner.class)
public class NotificationSettingsTest {

    @Test
    public void remindersTurnedOffShowAsOffInSettings() throws Exception {
        NotificationSettingsActivity notifications = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        View root = notifications.getWindow().getDecorView();
        // The "10 minutes before" row shows the screen is laid out before anything is tapped.
        await(() -> find(laidOut(root), "10 minutes before") != null);
        clickable(root, "Reminders").performClick();
        // The single tap must turn reminders off, so they start enabled.
        assertFalse(ReminderScheduler.isEnabled(notifications));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View settingsRoot = settings.getWindow().getDecorView();
        await(() -> find(laidOut(settingsRoot), "Reminders") != null);
        // The settings screen reads the stored flag fresh and shows "Off".
        assertNotNull(find(settingsRoot, "Off"));
    }
}
