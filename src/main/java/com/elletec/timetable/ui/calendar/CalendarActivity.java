/*
 * Shows the calendar screen with an upgrade prompt on top. onCreate inflates the layout and wires
 * the upgrade button: the price is appended to its label once SKU details load, and a click starts
 * the purchase flow. onStart fades and scales the prompt in when the pro flag is off and the
 * container is gone. It also registers a preference listener that hides the prompt once the pro
 * flag turns on. A rotation back to portrait while the activity is started finishes it.
 */
package com.elletec.timetable.ui.calendar;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.SkuDetails;
import com.elletec.timetable.R;

import util.ReminderScheduler;
import util.StartupTasks;
import util.TimetableRepository;

public class CalendarActivity extends AppCompatActivity {
    private ViewGroup upgradeContainer;
    private ViewGroup upgradePanel;

    /**
     * Preference-change callback. It reacts only to the pro-version key, and it can only hide the
     * prompt, never show it again.
     */
    private void hideIfProEnabled(SharedPreferences sharedPreferences, String key) {
        if (key.equals(getResources().getString(R.string.preference_key_is_pro_version_enabled))) {
            if (ReminderScheduler.isProVersionEnabled(this)) {
                upgradeContainer.setVisibility(View.GONE);
            }
        }
    }

    private static void setPriceText(Button upgradeButton, CharSequence originalText, SkuDetails details) {
        // For example, a label "Upgrade" and a price "1.99" become "Upgrade (1.99)".
        upgradeButton.setText(String.format("%s (%s)", originalText, details.getPrice()));
    }

    private void onUpgradeClicked(View view) {
        StartupTasks.launchPurchaseFlow(this);
    }

    private void setupUpgradeButton(Button upgradeButton) {
        // The label is captured before the asynchronous load, so the price is appended to the
        // layout's original text and never to an already formatted one.
        CharSequence originalTitle = upgradeButton.getText();
        TimetableRepository.getInstance(this).loadSkuDetails(skuDetails -> setPriceText(upgradeButton, originalTitle, skuDetails));
        upgradeButton.setOnClickListener(this::onUpgradeClicked);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Only acts while started or resumed, so configuration changes delivered outside that
        // window do not close the screen.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Leave this screen once the device is rotated back to portrait.
            if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.calendar_activity);

        upgradeContainer = (ViewGroup) findViewById(R.id.upgrade_container);
        upgradePanel = (ViewGroup) findViewById(R.id.upgrade_panel);
        setupUpgradeButton((Button) findViewById(R.id.upgrade_button));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ReminderScheduler.isProVersionEnabled(this)) return;

        // The animation runs only when the container is gone, so a restart with the prompt already
        // visible neither replays it nor adds another listener.
        if (upgradeContainer.getVisibility() == View.GONE) {
            // Show the upgrade prompt
            upgradeContainer.setVisibility(View.VISIBLE);
            upgradeContainer.setAlpha(0);
            upgradePanel.setAlpha(0);
            upgradeContainer.animate().alpha(1).setDuration(1000);
            upgradePanel.setScaleX(0.85f);
            upgradePanel.setScaleY(0.85f);
            // The container fades in over 1000 ms. The panel waits 500 ms and then grows from 85%
            // to full size with an overshoot over 500 ms, so both animations end together at 1000
            // ms.
            upgradePanel.animate().scaleX(1).scaleY(1).alpha(1).setDuration(500).setStartDelay(500).setInterpolator(new OvershootInterpolator());
            // The lambda holds this activity, and hideIfProEnabled hides the prompt when the pro
            // key changes to enabled.
            ReminderScheduler.getPreferences(this).registerOnSharedPreferenceChangeListener((sharedPreferences, s) -> hideIfProEnabled(sharedPreferences, s));
        }
    }
}
