/*
 * Makes an automatic backup when the auto-backup setting is on and no backup was made within the
 * last day. It then records the current time in the default shared preferences.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import app.alarm.BackupHelper;
import contract.BackupPresenter;
import contract.BackupView;
import com.calvotro.classtable.AppApplication;
import app.util.AppUtils;

public final class BackupPresenterImpl implements BackupPresenter {

    public void autoBackup(@org.jetbrains.annotations.NotNull()
    android.app.Activity activity) {
        if (AppUtils.defaultSharedPreferences(AppApplication.Companion.getContext()).getBoolean("SETTINGS_AUTO_BACKUP", false)) {
            // Zero means no automatic backup has been recorded yet, which forces a backup.
            long lastBackupTime = AppUtils.defaultSharedPreferences(AppApplication.Companion.getContext()).getLong("LAST_AUTO_BACKUP_TIME", 0L);
            long currentTimeMillis = System.currentTimeMillis();
            // Integer division truncates. 36 hours since the last backup gives 1 and backs up,
            // while 23 hours gives 0 and skips. A clock set back gives 0 or less and also skips.
            long daysSinceBackup = (currentTimeMillis - lastBackupTime) / DateUtils.DAY_IN_MILLIS;
            // Back up at most once a day
            if (lastBackupTime == 0L || daysSinceBackup >= 1L) {
                BackupHelper.Companion companion = BackupHelper.Companion;
                Context applicationContext = activity.getApplicationContext();
                app.backup.BackupHelper backupManager = companion.getInstance(applicationContext);
                // When no helper is returned, no backup file is written, but the time below is
                // still stored, so the next try waits another day.
                if (backupManager != null) {
                    backupManager.saveBackup(activity, ".auto_backup.ctabak", false);
                }
                SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(AppApplication.Companion.getContext()).edit();
                editor.putLong("LAST_AUTO_BACKUP_TIME", currentTimeMillis);
                editor.apply();
            }
        }
    }

    public BackupPresenterImpl(@org.jetbrains.annotations.NotNull()
    BackupView mView) {
        super();
    }
}
