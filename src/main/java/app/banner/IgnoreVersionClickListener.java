/*
 * Dialog button handler that records the offered update's version as ignored. It writes the
 * version to AlertPreferences' static field and to the PREFERENCE_Name_ALERT_DEFAULE shared
 * preferences under PREFERENCE_IGNORE_VERSION, so the choice persists.
 */
package app.banner;

import android.content.Context;
import android.content.DialogInterface;

import app.backup.AlertPreferences;

import com.calvotro.clover_app.models.UpdateInfoModel;

public final class IgnoreVersionClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final UpdateInfoModel updateInfo;

    public IgnoreVersionClickListener(Context context, UpdateInfoModel updateInfo) {
        this.context = context;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The chained assignment sets the value in memory and reuses that same value for the
        // preference write.
        int version = AlertPreferences.ignoreVersion = this.updateInfo.getVersion();
        this.context.getApplicationContext().getSharedPreferences("PREFERENCE_Name_ALERT_DEFAULE", Context.MODE_PRIVATE).edit()
                .putInt("PREFERENCE_IGNORE_VERSION", version).apply();
    }
}
