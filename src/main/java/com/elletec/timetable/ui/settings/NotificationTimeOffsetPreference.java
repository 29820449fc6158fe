/*
 * Seek bar preference whose summary reads as the current value followed by the MinutesBefore text.
 */
package com.elletec.timetable.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SeekBarPreference;

import com.elletec.timetable.R;

public class NotificationTimeOffsetPreference extends SeekBarPreference
{
    public NotificationTimeOffsetPreference(Context context)
    {
        this(context, null);
    }

    public NotificationTimeOffsetPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onSetInitialValue(Object defaultValue)
    {
        super.onSetInitialValue(defaultValue);
        // The summary is set once the initial value is loaded, so it is correct before any user
        // change.
        updateSummary(getValue());
    }

    @Override
    public boolean callChangeListener(Object newValue)
    {
        // The summary takes the proposed value before listeners run, so it changes even if a
        // listener then rejects the value.
        updateSummary((Integer) newValue);
        return super.callChangeListener(newValue);
    }

    // Convenience method to update the summary with a friendly representation of the current value.
    private void updateSummary(int value)
    {
        String minutesBefore = getContext().getResources().getString(R.string.MinutesBefore);
        // A value of 15 gives "15 " followed by the MinutesBefore text.
        setSummary(Integer.toString(value) + " " + minutesBefore);
    }
}
