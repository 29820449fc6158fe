/*
 * Saves the option picked in a lead-time dialog under SETTINGS_NOTIFY_TIME_BEFORE_CLASS, shows its
 * label on the matching menu row, and dismisses the dialog.
 */
package app.picker;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calvotro.classtable.ui.activity.NotificationSettingActivity;
import com.calvotro.classtable.ui.view.MenuItemView;
import com.elletec.Timetable.R;

import app.util.AppUtils;
import app.rx.ViewIds;

public final class ClassNotifyTimeClickListener implements DialogInterface.OnClickListener {

  public final NotificationSettingActivity host;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(host).edit();
    // Stores the position, not the text, so it has to stay a valid index into notify_time_before
    // or the label lookup below throws.
    editor.putInt("SETTINGS_NOTIFY_TIME_BEFORE_CLASS", which);
    editor.apply();

    MenuItemView menuClassNotifyTime = (MenuItemView) host.findViewById(ViewIds.menuClassNotifyTime);
    String s = host.getResources().getStringArray(R.array.notify_time_before)[which];
    menuClassNotifyTime.setSummary(s);
    dialog.dismiss();
  }

  public ClassNotifyTimeClickListener(NotificationSettingActivity host) {
    this.host = host;
  }

}
