/*
 * Preference whose summary shows On or Off according to ReminderScheduler.isEnabled. The summary
 * is refreshed at construction, on each notifyChanged, on attach, and when the default shared
 * preferences report a change to this preference's own key. The listener registered on attach is
 * removed on detach.
 */
package com.elletec.timetable.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.elletec.timetable.R;

import util.ReminderScheduler;

public class NotificationPreference extends Preference implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public NotificationPreference(Context context)
    {
        this(context, null);
    }

    public NotificationPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        updateSummary();
    }

    private void updateSummary()
    {
        setSummary(ReminderScheduler.isEnabled(getContext()) ? R.string.OnState : R.string.OffState);
    }

    @Override
    protected void notifyChanged()
    {
        super.notifyChanged();

        updateSummary();
    }

    @Override
    public void onAttached()
    {
        super.onAttached();

        // Update the summary each time the Preference is changed so the contents remain in sync.
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);
        updateSummary();
    }

    @Override
    public void onDetached()
    {
        super.onDetached();
        // Unregistering here pairs with the registration in onAttached, so the listener lasts only
        // while the preference is attached.
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Null-safe key comparison: a null key matches only when this preference also has no key.
        if(key == null ? getKey() == null : key.equals(getKey())) updateSummary();
    }
}
