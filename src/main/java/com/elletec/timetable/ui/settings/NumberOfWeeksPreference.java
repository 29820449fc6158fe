/*
 * List preference for a number of weeks. Its entries come from week_index_number_labels, and its
 * values are the strings "1" up to the entry count. It stores the choice as an int by overriding
 * string persistence and converting back to a string for the list. Its summary is the label
 * matching ReminderScheduler.getNumberOfWeeks.
 */
package com.elletec.timetable.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.elletec.timetable.R;

import util.ReminderScheduler;

public class NumberOfWeeksPreference extends ListPreference
{
    public NumberOfWeeksPreference(Context context)
    {
        this(context, null);
    }

    public NumberOfWeeksPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setEntries(R.array.week_index_number_labels);

        int length = getEntries().length;
        String[] values = new String[length];

        for(int i=0; i<length; i++)
        {
            // Values are 1-based: the first label maps to "1", the third to "3".
            values[i] = Integer.toString(i+1);
        }

        setEntryValues(values);
        setDefaultValue(Integer.toString(1) );
        updateSummary();
    }

    // The value is stored as an int although the list works with strings.
    @Override
    protected boolean persistString(String newValue)
    {
        try
        {
            // A non-numeric string makes parseInt throw, and returning false reports that nothing
            // was stored.
            int intValue = Integer.parseInt(newValue);
            return persistInt(intValue);
        }
        catch (Exception ignored)
        {
            return false;
        }
    }

    @Override
    protected String getPersistedString(String defaultValue)
    {
        // The given default is not used; an absent value reads as 1, matching the default set in
        // the constructor.
        return Integer.toString(getPersistedInt(1));
    }

    @Override
    public void notifyChanged()
    {
        super.notifyChanged();
        updateSummary();
    }

    private void updateSummary()
    {
        String[] labels = getContext().getResources().getStringArray(R.array.week_index_number_labels);
        int noOfWeeks = ReminderScheduler.getNumberOfWeeks(getContext());
        // Clamping to 1 keeps the index at 0 or above: 0 weeks selects the first label, and 3
        // weeks selects the third.
        setSummary(labels[Math.max(noOfWeeks, 1) - 1]);
    }
}
