package preferences;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.elletec.timetable.R;

/**
 * The timetable settings: number of weeks, weekend, and the way to the reminder settings.
 */
public class SettingsFragment extends PreferenceFragmentCompat
{
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource(R.xml.gen2_settings, rootKey);
    }
}
