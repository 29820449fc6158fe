/*
 * Hosts NotificationSettingsFragment in the settings_content container.
 */
package com.elletec.timetable.ui.settings;

import android.os.Bundle;

import com.elletec.timetable.R;

import preferences.NotificationSettingsFragment;
import preferences.SettingsBaseActivity;

public class NotificationSettingsActivity extends SettingsBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This runs on every create, including recreation, and installs a fresh fragment each
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_content, new NotificationSettingsFragment() ).commit();
    }
}
