package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.elletec.Timetable.R;

import kotlin.Metadata;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@Metadata(
   d1 = "\0V\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010!\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\b\b\n\u0002\u0010\u000b\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001$B\u000f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005B\u0017\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\u000e\u001a\u00020\r2\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\u000e\u0010\u0011\u001a\b\u0012\u0004\u0012\u00020\u00020\u0012H\u0014J\u0012\u0010\u0013\u001a\u00020\u00022\b\u0010\u0014\u001a\u0004\u0018\u00010\u0015H\u0014J\u0006\u0010\u0016\u001a\u00020\rJ\u000e\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\r0\fH\u0002J\b\u0010\u0018\u001a\u00020\u0019H\u0014J\b\u0010\u001a\u001a\u00020\u0002H\u0014J\u0018\u0010\u001b\u001a\u00020\u00192\u0006\u0010\u001c\u001a\u00020\r2\u0006\u0010\u001d\u001a\u00020\u0002H\u0014J\u000e\u0010\u001e\u001a\u00020\u00192\u0006\u0010\u001f\u001a\u00020\rJ\u0010\u0010 \u001a\u00020\u00192\u0006\u0010!\u001a\u00020\"H\u0016J\u000e\u0010#\u001a\u00020\u00192\u0006\u0010\t\u001a\u00020\nR\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\r0\fX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006%",
   d2 = {"Lcom/calvotro/classtable/ui/view/picker/WheelStartHourPicker;",
        "Lcom/github/florent37/singledateandtimepicker/widget/WheelPicker;", "", "context", "Landroid/content/Context;",
        "(Landroid/content/Context;)V", "attrs", "Landroid/util/AttributeSet;",
        "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "onTimeSelectedListener",
        "Lcom/calvotro/classtable/ui/view/picker/WheelStartHourPicker$OnHourSelectedListener;", "timeList", "", "",
        "findIndexOfDate", "date", "Ljava/util/Date;", "generateAdapterValues", "", "getFormattedValue", "value", "",
        "getHour", "getTimeList", "init", "", "initDefault", "onItemSelected", "position", "item", "setCurrentHour",
        "hour", "setCyclic", "isCyclic", "", "setOnTimeSelectedListener", "OnHourSelectedListener", "app_xiaomiRelease"},
   mv = {1, 1, 16}
)
public final class WheelStartHourPicker extends WheelPicker<String> {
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
         int element = ((Number)iterator.next()).intValue();
         result.add(StringsKt.padStart(String.valueOf(element), 2, '0')
                 + this.getContext().getString(R.string.picker_hour_suffix));
      }

      return result;
   }

   @Override
   public String initDefault() {
      return StringsKt.padStart(String.valueOf(((Number)this.timeList.get(0)).intValue()), 2, '0');
   }

   @Override
   public int findIndexOfDate(Date date) {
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
         // The selected hour is looked up but not passed on; the time picker is only notified
         ((Number)this.getTimeList().get(position)).intValue();
         ClassTimePicker.access$notifyTimeChanged(((ClassTimePicker.HourListener)listener).this$0);
      }
   }

   @Override
   public void setCyclic(boolean isCyclic) {
      super.setCyclic(false);
   }

   // Hours 6 through 22
   private final List<Integer> getTimeList() {
      List<Integer> timeList = new ArrayList<>();
      IntProgression timesList = RangesKt.step(new IntRange(6, 22), 1);
      int startHour = timesList.getFirst();
      int endHour = timesList.getLast();
      int step = timesList.getStep();
      if (step >= 0) {
         if (startHour > endHour) {
            return timeList;
         }
      } else if (startHour < endHour) {
         return timeList;
      }

      while(true) {
         timeList.add(Integer.valueOf(startHour));
         if (startHour == endHour) {
            return timeList;
         }

         startHour += step;
      }
   }

   public final int getHour() {
      return ((Number)this.getTimeList().get(this.getCurrentItemPosition())).intValue();
   }

   public final void setCurrentHour(int hour) {
      Iterator<Integer> iterator = this.getTimeList().iterator();
      int selectedIndex = 0;
      int index = 0;

      while(iterator.hasNext()) {
         Object value = iterator.next();
         int nextIndex = index + 1;
         if (index < 0) {
            io.reactivex.plugins.a.b();
            throw null;
         }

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
   }
}
