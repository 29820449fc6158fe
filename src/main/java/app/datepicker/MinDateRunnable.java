/*
 * If minDate is set and the picker's current date is before it, each entry in pickers gets d()
 * called with a() of that minimum; otherwise nothing happens.
 */
package app.datepicker;

import com.calvotro.classtable.ui.view.picker.DayPicker;

import java.util.Date;

public final class MinDateRunnable implements Runnable {
  
  public final DayPicker picker;

  @Override
  public final void run() {
    if (picker.minDate != null && picker.checkBeforeMinDate(picker.getDate())) {
      for (g.d.a.a.j.a pick : picker.pickers) {
        Date minDate = picker.minDate;
        if (minDate == null) {
          throw new NullPointerException();
        }
        pick.d(pick.a(minDate));
      }
    }

  }

  public MinDateRunnable(DayPicker picker) {
    this.picker = picker;
  }

}
