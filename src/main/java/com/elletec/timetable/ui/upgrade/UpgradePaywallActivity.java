package com.elletec.timetable.ui.upgrade;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.elletec.timetable.R;

import util.StartupTasks;
import util.TimetableRepository;

/**
 * Offers the pro version, which the widget's Tomorrow and Tasks tabs need. The button shows the
 * store's price once loaded and starts the purchase.
 */
public class UpgradePaywallActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_paywall_activity);

        Button upgradeButton = (Button) findViewById(R.id.upgrade_button);
        CharSequence title = upgradeButton.getText();
        TimetableRepository.getInstance(this).loadSkuDetails(details ->
                upgradeButton.setText(String.format("%s (%s)", title, details.getPrice())));
        upgradeButton.setOnClickListener(v -> StartupTasks.launchPurchaseFlow(this));
    }
}
