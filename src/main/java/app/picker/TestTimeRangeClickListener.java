/*
 * Records the chosen test time range for the widget under SETTINGS_WIDGET_TEST_TIME_RANGE, labels
 * the menu row from the time_range_of_test array, refreshes the test widget, and closes the
 * dialog; the activity comes from the host object rather than being held directly.
 */
package app.picker;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.calvotro.classtable.ui.view.MenuItemView;
import com.elletec.Timetable.R;

import app.util.AppUtils;
import app.rx.ViewIds;
import app.widget.WidgetUpdater;

public final class TestTimeRangeClickListener implements DialogInterface.OnClickListener {
  
  public final SettingsDialogHost host;

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(host.activity).edit();
    editor.putInt("SETTINGS_WIDGET_TEST_TIME_RANGE", which);
    editor.apply();

    MenuItemView menuTestTimeRange = (MenuItemView) host.activity.findViewById(ViewIds.menuTestTimeRange);
    String s = host.activity.getResources().getStringArray(R.array.time_range_of_test)[which];
    menuTestTimeRange.setSummary(s);
    // Comes after apply(), whose in-memory change is already visible when the refresh runs.
    WidgetUpdater.instance.updateMyTestWidget();
    dialog.dismiss();
  }

  public TestTimeRangeClickListener(SettingsDialogHost host) {
    this.host = host;
  }

}
