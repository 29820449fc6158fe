package com.elletec.timetable.ui.upgrade;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Gen-2 screen that the reminders and the widget open. Its content comes with the Gen-2 screens
 * (calendar, tasks, upgrade); until then it is only the target of their intents.
 */
public class UpgradePaywallActivity extends AppCompatActivity {
}
