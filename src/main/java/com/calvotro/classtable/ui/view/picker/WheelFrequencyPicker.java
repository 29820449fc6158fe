package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.calvotro.classtable.ui.activity.AddClassActivity;
import com.calvotro.classtable.ui.view.ListItemView;
import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.elletec.Timetable.R;

import kotlin.Metadata;

import app.rx.ViewIds;
import shared.app.core.helper.text.FrequencyTexts;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

@Metadata(
   d1 = "\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010!\n\0\n\u0002\u0010\u0002\n\u0002\b\b\n\u0002\u0010\u000b\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\"B\u000f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005B\u0017\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\u000e\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00020\u0010H\u0014J\u0012\u0010\u0011\u001a\u00020\u00022\b\u0010\u0012\u001a\u0004\u0018\u00010\u0013H\u0014J\u000e\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\f0\u0015H\u0002J\b\u0010\u0016\u001a\u00020\u0017H\u0014J\b\u0010\u0018\u001a\u00020\u0002H\u0014J\u0018\u0010\u0019\u001a\u00020\u00172\u0006\u0010\u001a\u001a\u00020\f2\u0006\u0010\u001b\u001a\u00020\u0002H\u0014J\u000e\u0010\u001c\u001a\u00020\u00172\u0006\u0010\u001d\u001a\u00020\fJ\u0010\u0010\u001e\u001a\u00020\u00172\u0006\u0010\u001f\u001a\u00020 H\u0016J\u000e\u0010!\u001a\u00020\u00172\u0006\u0010\t\u001a\u00020\nR\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006#",
   d2 = {"Lcom/calvotro/classtable/ui/view/picker/WheelFrequencyPicker;",
        "Lcom/github/florent37/singledateandtimepicker/widget/WheelPicker;", "", "context", "Landroid/content/Context;",
        "(Landroid/content/Context;)V", "attrs", "Landroid/util/AttributeSet;",
        "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "onFrequencySelectedListener",
        "Lcom/calvotro/classtable/ui/view/picker/WheelFrequencyPicker$OnFrequencySelectedListener;", "findIndexOfDate",
        "", "date", "Ljava/util/Date;", "generateAdapterValues", "", "getFormattedValue", "value", "",
        "getFrequencyList", "", "init", "", "initDefault", "onItemSelected", "position", "item", "setCurrentFrequency",
        "frequency", "setCyclic", "isCyclic", "", "setFrequencySelectedListener", "OnFrequencySelectedListener",
        "app_xiaomiRelease"},
   mv = {1, 1, 16}
)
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

      for(int index = 0; index < 10; ++index) {
         list.add(FrequencyTexts.getFrequencyText(index));
      }

      return list;
   }

   @Override
   public String initDefault() {
      Context context = this.getContext();
      return context.getResources().getString(R.string.picker_everyweek);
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
      WheelFrequencyPicker.OnFrequencySelectedListener listener = this.onFrequencySelectedListener;
      if (listener != null) {
         // The listener's handling is applied directly to the add-class screen
         FrequencyPicker.OnFrequencySelectedListener pickerListener = ((FrequencyPicker.FrequencyPickerListener)listener).this$0.listener;
         AddClassActivity.AddClassFrequencyListener activityListener = (AddClassActivity.AddClassFrequencyListener)pickerListener;
         AddClassActivity activity = activityListener.this$0;
         activity.weekRepeat = position;
         ListItemView.setSummary$default((ListItemView)activity.findViewCached(ViewIds.itemFrequency), item, false, 2);
         activityListener.this$0.edited = true;
      }
   }

   private final List<Integer> getFrequencyList() {
      return io.reactivex.plugins.a.i(new Integer[]{Integer.valueOf(0), Integer.valueOf(1), Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10)});
   }

   public final void setCurrentFrequency(int frequency) {
      Iterator<Integer> iterator = this.getFrequencyList().iterator();
      int selectedIndex = 0;
      int index = 0;

      while(iterator.hasNext()) {
         Object value = iterator.next();
         int nextIndex = index + 1;
         if (index < 0) {
            io.reactivex.plugins.a.b();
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
      super.setCyclic(false);
   }

   public final void setFrequencySelectedListener(WheelFrequencyPicker.OnFrequencySelectedListener onFrequencySelectedListener) {
      this.onFrequencySelectedListener = onFrequencySelectedListener;
   }

   public interface OnFrequencySelectedListener {
   }
}
