/*
 * A non-cyclic wheel of start hours from 6 through 22, each shown as a two-digit number followed
 * by the hour suffix string. getTimeList builds a new hour list every time it is called, and init
 * stores one in timeList, which initDefault reads. A row's position maps to an hour by index, so
 * row 0 is hour 6. Selection passes the picker and that hour to the listener, and setCurrentHour
 * and getHour convert between hours and rows in the same way.
 */
package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.elletec.Timetable.R;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class WheelStartHourPicker extends WheelPicker<String> {
   /**
    * The list starts empty and is filled by init. initDefault calls get(0) on it, so init must run
    * first.
    */
   public List<Integer> timeList = new ArrayList<>();
   public WheelStartHourPicker.OnHourSelectedListener onTimeSelectedListener;

   public WheelStartHourPicker(Context context) {
      super(context);
   }

   public WheelStartHourPicker(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void init() {
      this.timeList = this.getTimeList();
   }

   @Override
   public List<String> generateAdapterValues() {
      List<String> result = new ArrayList<>();
      Iterator<Integer> iterator = this.getTimeList().iterator();

      while(iterator.hasNext()) {
         int element = iterator.next().intValue();
         // padStart keeps every hour at two digits, so 6 becomes "06" followed by the suffix,
         // while 22 stays "22".
         result.add(StringsKt.padStart(String.valueOf(element), 2, '0')
                 + this.getContext().getString(R.string.picker_hour_suffix));
      }

      return result;
   }

   @Override
   public String initDefault() {
      // The default is the first hour without a suffix, which is "06".
      return StringsKt.padStart(String.valueOf(this.timeList.get(0).intValue()), 2, '0');
   }

   @Override
   public int findIndexOfDate(Date date) {
      // Every date maps to row 0, which is hour 6.
      return 0;
   }

   @Override
   public String getFormattedValue(Object value) {
      return String.valueOf(value);
   }

   @Override
   public void onItemSelected(int position, String item) {
      WheelStartHourPicker.OnHourSelectedListener listener = this.onTimeSelectedListener;
      if (listener != null) {
         // The selected hour is looked up and passed on with this picker
         listener.onHourSelected(this, this.getTimeList().get(position).intValue());
      }
   }

   @Override
   public void setCyclic(boolean isCyclic) {
      super.setCyclic(false);
   }

   // Hours 6 through 22
   private final List<Integer> getTimeList() {
      List<Integer> timeList = new ArrayList<>();
      // The range 6..22 with a step of 1 gives first 6, last 22 and step 1.
      IntProgression timesList = RangesKt.step(new IntRange(6, 22), 1);
      int startHour = timesList.getFirst();
      int endHour = timesList.getLast();
      int step = timesList.getStep();
      // These checks return an empty list when the progression is empty, which this fixed range
      // never is.
      if (step >= 0) {
         if (startHour > endHour) {
            return timeList;
         }
      } else if (startHour < endHour) {
         return timeList;
      }

      while(true) {
         timeList.add(Integer.valueOf(startHour));
         // The loop stops only on an exact match with the last value, which a step of 1 from 6
         // always reaches at 22.
         if (startHour == endHour) {
            return timeList;
         }

         startHour += step;
      }
   }

   public final int getHour() {
      // The current row is mapped back to an hour, so row 16 gives 22.
      return this.getTimeList().get(this.getCurrentItemPosition()).intValue();
   }

   public final void setCurrentHour(int hour) {
      Iterator<Integer> iterator = this.getTimeList().iterator();
      int selectedIndex = 0;
      int index = 0;

      while(iterator.hasNext()) {
         Object value = iterator.next();
         int nextIndex = index + 1;
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }

         // Hours outside 6 to 22, such as 5 or 23, match nothing, so row 0 (hour 6) is selected.
         if (hour == ((Number)value).intValue()) {
            selectedIndex = index;
         }

         index = nextIndex;
      }

      this.setSelectedItemPosition(selectedIndex);
   }

   public final void setOnTimeSelectedListener(WheelStartHourPicker.OnHourSelectedListener onTimeSelectedListener) {
      this.onTimeSelectedListener = onTimeSelectedListener;
   }

   public interface OnHourSelectedListener {
      /**
       * The picker is passed along with the hour, which lets the receiver tell which wheel
       * changed.
       */
      void onHourSelected(WheelStartHourPicker picker, int hour);
   }
}
