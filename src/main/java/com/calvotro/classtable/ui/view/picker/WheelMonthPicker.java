/*
 * A wheel of twelve month names, formatted with the month_format pattern in the picker's current
 * locale, where row i is Calendar month i. Scrolling calls onItemSelected each time the row under
 * the wheel changes. Selection casts the listener to DayPicker.DayPickerListener and drives the
 * owning DayPicker: it notifies that picker's listeners, schedules an update, and then rebuilds
 * the days of the month from the picker's date. getCurrentMonth returns the zero-based row, which
 * is also the Calendar month.
 */
package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import app.util.AppUtils;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.elletec.Timetable.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelMonthPicker extends WheelPicker<String> {
   /**
    * This is the last position reported while scrolling and starts at 0. It lets a selection fire
    * only when the row actually changes.
    */
   public int selectedPosition;
   public WheelMonthPicker.OnMonthSelectedListener onMonthSelectedListener;

   public WheelMonthPicker(Context context) {
      this(context, (AttributeSet)null);
   }

   public WheelMonthPicker(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void init() {
   }

   @Override
   public List<String> generateAdapterValues() {
      List<String> monthList = new ArrayList<>();
      SimpleDateFormat format = new SimpleDateFormat(this.getContext().getString(R.string.month_format), this.getCurrentLocale());
      Calendar calendar = Calendar.getInstance(this.getCurrentLocale());
      // The day is pinned to 1 before the month changes, so a current day such as the 31st cannot
      // push February over into March.
      calendar.set(Calendar.DAY_OF_MONTH, 1);

      for(int index = 0; index < 12; ++index) {
         // Calendar.MONTH is 0-based, so index i in this list is the Calendar month i.
         calendar.set(Calendar.MONTH, index);
         monthList.add(format.format(calendar.getTime()));
      }

      return monthList;
   }

   @Override
   public String initDefault() {
      // This returns the current zero-based month number as text, for example "0" in January,
      // rather than a formatted month name.
      return String.valueOf(AppUtils.getCalendarFor(AppUtils.getNowDate()).get(Calendar.MONTH));
   }

   @Override
   public int findIndexOfDate(Date date) {
      // The result is the zero-based month, which lines up with the row index from
      // generateAdapterValues.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return calendar.get(Calendar.MONTH);
   }

   @Override
   public void onItemSelected(int position, String item) {
      WheelMonthPicker.OnMonthSelectedListener listener = this.onMonthSelectedListener;
      if (listener != null) {
         // The listener's handling is applied directly to the owning day picker
         DayPicker.DayPickerListener dayListener = (DayPicker.DayPickerListener)listener;
         DayPicker.access$notifyListeners(dayListener.this$0);
         DayPicker picker = dayListener.this$0;
         // The days of the month are rebuilt last, from the day picker's date as read after it has
         // been notified and its update scheduled.
         picker.schedulePickerUpdate(this);
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(dayListener.this$0.getDate());
         DayPicker dayPicker = dayListener.this$0;
         DayPicker.access$updateDaysOfMonthFor(dayPicker, calendar);
      }
   }

   public int getCurrentMonth() {
      return this.getCurrentItemPosition();
   }

   public void setOnMonthSelectedListener(WheelMonthPicker.OnMonthSelectedListener l) {
      this.onMonthSelectedListener = l;
   }

   @Override
   public void onItemCurrentScroll(int position, String item) {
      // Selection happens during scrolling as soon as the row changes, and repeated callbacks for
      // the same row are ignored.
      if (this.selectedPosition != position) {
         this.onItemSelected(position, item);
         this.selectedPosition = position;
      }
   }

   /**
    * The interface declares no methods; onItemSelected only works with DayPicker.DayPickerListener
    * instances.
    */
   public interface OnMonthSelectedListener {
   }
}
