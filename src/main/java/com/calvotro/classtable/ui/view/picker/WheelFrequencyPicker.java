/*
 * A wheel picker offering ten repeat labels, taken from Constants.companion.getRepeatLabel for
 * indexes 0 to 9. When a row is selected, its position is reported as the frequency, together with
 * its label, to the listener if one is set. setCurrentFrequency moves the wheel to the row whose
 * position equals a given frequency and falls back to row 0. Cyclic scrolling is always turned
 * off.
 */
package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.elletec.Timetable.R;


import app.config.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class WheelFrequencyPicker extends WheelPicker<String> {
   public WheelFrequencyPicker.OnFrequencySelectedListener onFrequencySelectedListener;

   public WheelFrequencyPicker(Context context) {
      super(context);
   }

   public WheelFrequencyPicker(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   public void init() {
   }

   @Override
   public List<String> generateAdapterValues() {
      List<String> list = new ArrayList<>();

      // One label is built for each index from 0 to 9, so a row's position is the same number that
      // was passed to getRepeatLabel.
      for(int index = 0; index < 10; ++index) {
         list.add(Constants.companion.getRepeatLabel(index));
      }

      return list;
   }

   @Override
   public String initDefault() {
      Context context = this.getContext();
      // The default text comes from the every-week string resource, not from the generated label
      // list.
      return context.getResources().getString(R.string.picker_everyweek);
   }

   @Override
   public int findIndexOfDate(Date date) {
      // A date means nothing for a frequency, so every date maps to row 0.
      return 0;
   }

   @Override
   public String getFormattedValue(Object value) {
      return String.valueOf(value);
   }

   @Override
   public void onItemSelected(int position, String item) {
      WheelFrequencyPicker.OnFrequencySelectedListener listener = this.onFrequencySelectedListener;
      if (listener != null) {
         // The position is the repeat value and item its label
         listener.onFrequencySelected(position, item);
      }
   }

   private final List<Integer> getFrequencyList() {
      // This list holds the values 0 through 10, and setCurrentFrequency searches it, so a value's
      // position here is the row it selects.
      return java.util.Arrays.asList(new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10)});
   }

   public final void setCurrentFrequency(int frequency) {
      Iterator<Integer> iterator = this.getFrequencyList().iterator();
      int selectedIndex = 0;
      int index = 0;

      // Each value is compared with the requested frequency. If nothing matches, for example with
      // frequency -1, selectedIndex stays 0 and the first row is selected.
      while(iterator.hasNext()) {
         Object value = iterator.next();
         int nextIndex = index + 1;
         // The negative-index check catches an overflowed counter, which this short list cannot
         // reach.
         if (index < 0) {
            kotlin.collections.CollectionsKt.throwIndexOverflow();
            throw null;
         }

         if (((Number)value).intValue() == frequency) {
            selectedIndex = index;
         }

         index = nextIndex;
      }

      this.setSelectedItemPosition(selectedIndex);
   }

   @Override
   public void setCyclic(boolean isCyclic) {
      // The argument is ignored, so the wheel can never be made cyclic.
      super.setCyclic(false);
   }

   public final void setFrequencySelectedListener(WheelFrequencyPicker.OnFrequencySelectedListener onFrequencySelectedListener) {
      this.onFrequencySelectedListener = onFrequencySelectedListener;
   }

   /**
    * The callback receives the selected row position as the frequency, along with the row's label
    * text.
    */
   public interface OnFrequencySelectedListener {
      void onFrequencySelected(int frequency, String text);
   }
}
