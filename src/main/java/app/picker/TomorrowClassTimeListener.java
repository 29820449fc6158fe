/*
 * Applies the time chosen in a date-and-time dialog to the next-day class reminder: it keeps only
 * the time of day, saves hour and minute as separate ints, shows it on the menu row, then
 * reschedules the alarm.
 */
package app.picker;

import android.content.SharedPreferences;

import com.calvotro.classtable.ui.activity.NotificationSettingActivity;
import com.calvotro.classtable.ui.view.MenuItemView;

import java.util.Date;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import app.util.AppUtils;
import app.rx.ViewIds;
import app.ui.util.DateUtils;
import app.alarm.AlarmScheduler;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class TomorrowClassTimeListener implements SingleDateAndTimePickerDialog.Listener {
  
  public final NotificationSettingActivity host;

  @Override
  public final void onDateSelected(Date date) {
    // The date part is dropped; picking 21:30 on any day stores hour 21 and minute 30.
    LocalTime time = DateUtils.toLocalDateTime(date).toLocalTime();

    SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(host).edit();
    editor.putInt(
        "SETTINGS_NOTIFY_TIME_OF_TOMORROW_CLASS_HOUR", time.getHour()
    );
    editor.putInt(
        "SETTINGS_NOTIFY_TIME_OF_TOMORROW_CLASS_MINUTE", time.getMinute()
    );
    editor.apply();

    MenuItemView menuTomorrowClassNotifyTime =
        (MenuItemView) host.findViewById(ViewIds.menuTomorrowClassNotifyTime);
    // The pattern puts the AM/PM marker first in 12-hour form, so 21:30 shows as PM 09:30 in an
    // English locale.
    String s = time.format(DateTimeFormatter.ofPattern("a hh:mm"));
    menuTomorrowClassNotifyTime.setSummary(s);
    AlarmScheduler.instance.scheduleTomorrowAlarm();
  }

  public TomorrowClassTimeListener(NotificationSettingActivity host) {
    this.host = host;
  }

}
