/*
 * When a maximum date is set and the picker's current date falls after it, every entry in the
 * picker's pickers list gets d() called with a() of that maximum.
 */
package app.datepicker;

import com.calvotro.classtable.ui.view.picker.DayPicker;

import java.util.Date;

public final class MaxDateRunnable implements Runnable {
  
  public final DayPicker picker;

  @Override
  public final void run() {
    if (picker.getMaxDate() != null && picker.checkAfterMaxDate(picker.getDate())) {
      for (g.d.a.a.j.a pick : picker.pickers) {
        Date maxDate = picker.getMaxDate();
        if (maxDate == null) {
          throw new NullPointerException();
        }
        pick.d(pick.a(maxDate));
      }
    }

  }

  public MaxDateRunnable(DayPicker picker) {
    this.picker = picker;
  }

}
