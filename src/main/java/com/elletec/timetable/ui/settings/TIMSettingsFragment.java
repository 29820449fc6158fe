/*
 * Builds the settings screen from the preferences XML and attaches a listener to each preference.
 * Change listeners keep summaries current and apply side effects. Changing the week count clamps
 * the stored current week, and the notifications setting reschedules a notification broadcast.
 * Click listeners show a confirm-reset dialog, open the store listing, or call the in-app billing
 * helpers. onCreate calls two change listeners directly with stored values so their summaries are
 * right on first display. Those calls run the same side effects as a real change.
 */
package com.elletec.timetable.ui.settings;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.elletec.timetable.R;
import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.database.job.TIMDataHub;
import com.elletec.timetable.receivers.TIMNotificationReceiver;
import com.elletec.timetable.utils.TIMIABUtil;
import com.elletec.timetable.utils.TIMPreferenceHelper;
import com.elletec.timetable.utils.TIMStringUtil;

public class TIMSettingsFragment extends PreferenceFragment {
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);

        // setup number of weeks listener
        Preference numberOfWeeks = findPreference("numberOfWeeks");
        numberOfWeeks.setOnPreferenceChangeListener(mNumberOfWeeksListener);
        int value = TIMPreferenceHelper.getNumberOfWeeks(TIMApplication.getContext());
        // The listener parses newValue via toString, so passing the stored int works the same as
        // the String a real edit supplies.
        mNumberOfWeeksListener.onPreferenceChange(numberOfWeeks, value);

        // setup the include weekends listener
        Preference includeWeekends = findPreference("weekendDays");
        // Always accepts the change; the pager adapter re-reads this preference in getCount.
        includeWeekends.setOnPreferenceChangeListener(mIncludeWeekendsListener);

        // setup the notifications listener
        Preference notifications = findPreference("notifications");
        notifications.setOnPreferenceChangeListener(mNotificationsListener);
        // Unless the stored value is "off", this cancels and re-fires the scheduling alarm every
        // time the screen is created.
        mNotificationsListener.onPreferenceChange(notifications, TIMPreferenceHelper.getShowNotifications(TIMApplication.getContext()));

        Preference removeAds = findPreference("removeAds");
        removeAds.setOnPreferenceClickListener(mRemoveAdsListener);

        Preference restorePurchases = findPreference("restorePurchases");
        restorePurchases.setOnPreferenceClickListener(mRestorePurchasesListener);

        Preference resetTimetable = findPreference("resetTimetable");
        resetTimetable.setOnPreferenceClickListener(mResetTimetableListener);

        Preference rateOnMarket = findPreference("rateOnMarket");
        rateOnMarket.setOnPreferenceClickListener(mRateOnMarketListener);
    }

    private Preference.OnPreferenceChangeListener mNumberOfWeeksListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            int newMaxWeeks = Integer.parseInt(newValue.toString());
            int currentWeek = TIMPreferenceHelper.getCurrentWeek(TIMApplication.getContext());
            // Keeps the current week inside the new range, e.g. current week 3 with a new maximum
            // of 2 weeks becomes min(3, 2 - 1) = 1.
            TIMPreferenceHelper.setCurrentWeek(TIMApplication.getContext(), Math.min(currentWeek, newMaxWeeks - 1));
            preference.setSummary(TIMStringUtil.getStringNumber(Integer.parseInt(newValue.toString())) + " week timetable");
            return true;
        }
    };

    private Preference.OnPreferenceChangeListener mIncludeWeekendsListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Accepts the new value without any summary change or side effect.
            return true;
        }
    };

    private Preference.OnPreferenceChangeListener mNotificationsListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // The value is "off", "0" for instant, or a number of minutes before each class, e.g.
            // "15" gives "15 minutes before each class".
            String value = newValue.toString();
            if (value.contentEquals("off")) {
                preference.setSummary("No Notifications");
            } else {
                Context context = preference.getContext();
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                // build the broadcast intent now
                Intent action = new Intent(context.getApplicationContext(), TIMNotificationReceiver.class);
                action.setAction(TIMNotificationReceiver.ACTION_SCHEDULE_REFERENCE);
                // The same receiver, action and request code identify the alarm each time, so the
                // cancel below matches any alarm scheduled earlier with this intent.
                PendingIntent pendingAction = PendingIntent.getBroadcast(context.getApplicationContext(), TIMNotificationReceiver.REQUESTID_REFERENCE, action, PendingIntent.FLAG_CANCEL_CURRENT);

                // stop any existing alarms that may be set
                am.cancel(pendingAction);

                // fire the scheduling broadcast right away
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingAction);

                if (value.contentEquals("0")) {
                    preference.setSummary("Instant notifications");
                } else {
                    preference.setSummary(value + " minutes before each class");
                }
            }
            // Returning true lets the preference store the new value in every branch, including
            // "off".
            return true;
        }
    };

    /**
     * Nothing is deleted unless the user picks Reset in the dialog.
     */
    private Preference.OnPreferenceClickListener mResetTimetableListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            Context context = preference.getContext();
            AlertDialog.Builder ad = new AlertDialog.Builder(context);
            ad.setTitle("Reset Timetable");
            ad.setMessage("This will remove all of your data! Are you sure?");
            ad.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A fresh task instance is created on each confirmation.
                    TIMDataHub.TIMDeleteAllClassesTask deleteAllClassesTask = new TIMDataHub.TIMDeleteAllClassesTask();
                    deleteAllClassesTask.execute();
                }
            });
            ad.setNegativeButton("Cancel", null);
            ad.show();
            // Returning false reports the click as not handled by this listener.
            return false;
        }
    };

    private Preference.OnPreferenceClickListener mRateOnMarketListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Tries the market: scheme first and falls back to the Play Store web page when no app
            // handles it.
            Uri uri = Uri.parse("market://details?id=" + preference.getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException ex) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + preference.getContext().getPackageName())));
            }
            return false;
        }
    };

    private Preference.OnPreferenceClickListener mRemoveAdsListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Hands the hosting activity to the helper to start the remove-ads purchase.
            TIMIABUtil.purchaseRemoveAds(getActivity());
            return false;
        }
    };

    private Preference.OnPreferenceClickListener mRestorePurchasesListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Restoring purchases is delegated entirely to the helper, which is passed no
            // arguments.
            TIMIABUtil.restorePurchases();
            return false;
        }
    };
}
