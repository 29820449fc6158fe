package preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.elletec.timetable.R;

/**
 * The reminder settings: reminders on or off, and how many minutes before a class they come.
 */
public class NotificationSettingsFragment extends PreferenceFragmentCompat
{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.gen2_notification_settings, rootKey);
    }
}
