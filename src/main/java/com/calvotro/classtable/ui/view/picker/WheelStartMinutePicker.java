/*
 * A non-cyclic wheel of minutes from 0 to 55 in steps of five, each padded to two digits and
 * followed by the minute suffix string. init stores the list in timeList, which
 * generateAdapterValues and initDefault read. Selection, getMinute and setCurrentMinute rebuild
 * the list through getTimeList instead. A row's position is the minute divided by five, so row 3
 * is minute 15, and selection passes the picker and that minute to the listener.
 */
package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.elletec.Timetable.R;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class WheelStartMinutePicker extends WheelPicker<String> {
   /**
    * The list stays empty until init runs. Before that, generateAdapterValues yields no rows and
    * initDefault's get(0) throws.
    */
   public List<Integer> timeList = new ArrayList<>();
   public WheelStartMinutePicker.OnMinuteSelectedListener onTimeSelectedListener;

   public WheelStartMinutePicker(Context context) {
      super(context);
   }

   public WheelStartMinutePicker(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void init() {
      this.timeList = this.getTimeList();
   }

   @Override
   public List<String> generateAdapterValues() {
      List<String> result = new ArrayList<>();
      Iterator<Integer> iterator = this.timeList.iterator();

      while(iterator.hasNext()) {
         int element = iterator.next().intValue();
         // Padding turns 5 into "05" and 0 into "00", each followed by the minute suffix.
         result.add(StringsKt.padStart(String.valueOf(element), 2, '0')
                 + this.getContext().getString(R.string.picker_minute_suffix));
      }

      return result;
   }

   @Override
   public String initDefault() {
      // The default is the first minute without a suffix, which is "00".
      return StringsKt.padStart(String.valueOf(this.timeList.get(0).intValue()), 2, '0');
   }

   @Override
   public int findIndexOfDate(Date date) {
      // Every date maps to row 0, which is minute 0.
      return 0;
   }

   @Override
   public String getFormattedValue(Object value) {
      return String.valueOf(value);
   }

   @Override
   public void onItemSelected(int position, String item) {
      WheelStartMinutePicker.OnMinuteSelectedListener listener = this.onTimeSelectedListener;
      if (listener != null) {
         // The selected minute is looked up and passed on with this picker
         listener.onMinuteSelected(this, this.getTimeList().get(position).intValue());
      }
   }

   @Override
   public void setCyclic(boolean isCyclic) {
      super.setCyclic(false);
   }

   // Minutes 0 to 55 in steps of 5
   private final List<Integer> getTimeList() {
      List<Integer> timeList = new ArrayList<>();
      // until(0, 60) covers 0 to 59. With a step of 5, the progression's last element is aligned
      // to the step, so it is 55 rather than 59.
      IntProgression timesList = RangesKt.step(RangesKt.until(0, 60), 5);
      int startMinute = timesList.getFirst();
      int endMinute = timesList.getLast();
      int step = timesList.getStep();
      if (step >= 0) {
         if (startMinute > endMinute) {
            return timeList;
         }
      } else if (startMinute < endMinute) {
         return timeList;
      }

      while(true) {
         timeList.add(Integer.valueOf(startMinute));
         // The loop ends only on an exact match with the last value, which the progression
         // guarantees is reachable: 0, 5, and so on up to 55.
         if (startMinute == endMinute) {
            return timeList;
         }

         startMinute += step;
      }
   }

   public final int getMinute() {
      // The current row is turned back into a minute, so row 6 gives 30.
      return this.getTimeList().get(this.getCurrentItemPosition()).intValue();
   }

   public final void setCurrentMinute(int minute) {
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

         // Only exact multiples of five from 0 to 55 match, with no rounding. Minute 7 or 60
         // leaves row 0 selected, which is minute 0.
         if (((Number)value).intValue() == minute) {
            selectedIndex = index;
         }

         index = nextIndex;
      }

      this.setSelectedItemPosition(selectedIndex);
   }

   public final void setOnTimeSelectedListener(WheelStartMinutePicker.OnMinuteSelectedListener onTimeSelectedListener) {
      this.onTimeSelectedListener = onTimeSelectedListener;
   }

   public interface OnMinuteSelectedListener {
      /**
       * The picker is passed along with the minute, which lets the receiver tell which wheel
       * changed.
       */
      void onMinuteSelected(WheelStartMinutePicker picker, int minute);
   }
}
