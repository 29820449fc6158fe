package app.picker;

import android.app.Activity;

/**
 * The settings screen a choice dialog belongs to; its listener stores the choice and updates the
 * screen's menu row.
 */
public class SettingsDialogHost {

    public final Activity activity;

    public SettingsDialogHost(Activity activity) {
        this.activity = activity;
    }
}
