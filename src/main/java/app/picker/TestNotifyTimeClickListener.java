/*
 * Follows the same steps as the class lead-time picker but for SETTINGS_NOTIFY_TIME_BEFORE_TEST:
 * it stores the chosen position, shows its label on menuTestNotifyTime and closes the dialog.
 */
package app.picker;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calvotro.classtable.ui.activity.NotificationSettingActivity;
import com.calvotro.classtable.ui.view.MenuItemView;
import com.elletec.Timetable.R;

import app.util.AppUtils;
import app.rx.ViewIds;

public final class TestNotifyTimeClickListener implements DialogInterface.OnClickListener {

  public final NotificationSettingActivity host;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(host).edit();
    editor.putInt("SETTINGS_NOTIFY_TIME_BEFORE_TEST", which);
    // apply() updates the in-memory preferences at once and writes to disk in the background, so
    // the UI work below is not blocked.
    editor.apply();

    MenuItemView menuTestNotifyTime = (MenuItemView) host.findViewById(ViewIds.menuTestNotifyTime);
    String s = host.getResources().getStringArray(R.array.notify_time_before)[which];
    menuTestNotifyTime.setSummary(s);
    dialog.dismiss();
  }

  public TestNotifyTimeClickListener(NotificationSettingActivity host) {
    this.host = host;
  }

}
