/*
 * Shows the settings screen as an activity that reports back to the one that started it. Its whole
 * content area is filled with the settings fragment.
 */
package com.elletec.timetable.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elletec.timetable.ui.settings.TIMSettingsFragment;

/**
 * Hosts the settings fragment; TIMMainActivity starts it for a result.
 */
public class TIMSettingsActivity extends AppCompatActivity {

    /** The request code TIMMainActivity.onActivityResult checks for. */
    public static final int REQUEST_CODE = 55;

    /**
     * Starts the screen with REQUEST_CODE, so the caller can tell this screen's result apart from
     * other returns.
     */
    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, TIMSettingsActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment it already had. Replacing it
        // again would throw away that restored instance and its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TIMSettingsFragment())
                    .commit();
        }
    }
}
