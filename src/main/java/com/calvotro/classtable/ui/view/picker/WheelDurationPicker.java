/*
 * A non-cyclic wheel of durations from 30 to 480 minutes in steps of 5, which is 91 entries. init
 * stores them as integers in durationList, and generateAdapterValues turns each into a label such
 * as 45 followed by the picker_minutes text. A selected or current position is mapped back to
 * minutes by indexing a freshly built list of the same 91 values. setCurrentDuration finds the
 * position for a given number of minutes.
 */
package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.elletec.Timetable.R;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WheelDurationPicker extends com.github.florent37.singledateandtimepicker.widget.WheelPicker<java.lang.String> {
    /**
     * This is empty until init runs.
     */
    public java.util.List<java.lang.Integer> durationList = new ArrayList<>();
    public WheelDurationPicker.OnDurationSelectedListener onDurationSelectedListener;

    // durations from 30 to 480 minutes in steps of 5
    private final java.util.List<java.lang.Integer> getDurationList() {
        List<Integer> list = new ArrayList<>();
        // 450 is a multiple of 5, so the progression ends exactly at 480 and the loop below
        // reaches it.
        IntProgression progression = RangesKt.step(new IntRange(30, 480), 5);
        int first = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        // With a positive step, the loop runs only if first <= last, which holds for 30 and 480.
        if (step >= 0 ? first <= last : first >= last) {
            while (true) {
                list.add(Integer.valueOf(first));
                // The loop returns when first equals last after adding it, so 480 is included: 30,
                // 35, …, 480.
                if (first == last) {
                    return list;
                }
                first += step;
            }
        }
        return list;
    }

    @java.lang.Override()
    public void onItemSelected(int position, java.lang.String item) {
        WheelDurationPicker.OnDurationSelectedListener listener = this.onDurationSelectedListener;
        if (listener != null) {
            // position indexes a freshly built list with the same contents as durationList, so it
            // matches the label shown by generateAdapterValues().
            listener.onDurationSelected(this, getDurationList().get(position).intValue());
        }
    }

    public final void setOnDurationSelectedListener(WheelDurationPicker.OnDurationSelectedListener onDurationSelectedListener) {
        this.onDurationSelectedListener = onDurationSelectedListener;
    }

    public WheelDurationPicker(android.content.Context context) {
        super(context);
    }

    public WheelDurationPicker(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    @java.lang.Override()
    public java.lang.String getFormattedValue(java.lang.Object value) {
        return String.valueOf(value);
    }

    @java.lang.Override()
    public java.util.List<java.lang.String> generateAdapterValues() {
        List<String> list = new ArrayList<>();
        Iterator<Integer> iterator = durationList.iterator();
        while (iterator.hasNext()) {
            String minutes = String.valueOf(iterator.next().intValue());
            Context context = getContext();
            // The number and the picker_minutes text are joined with no separator in between.
            list.add(minutes + context.getResources().getString(R.string.picker_minutes));
        }
        return list;
    }

    @java.lang.Override()
    public void init() {
        // generateAdapterValues() and initDefault() read durationList, so this must run before either.
        durationList = getDurationList();
    }

    public final int getCurrentDuration() {
        // The position indexes the 91-value list; for example, position 6 gives 30 + 6*5 = 60.
        return getDurationList().get(getCurrentItemPosition()).intValue();
    }

    @java.lang.Override()
    public java.lang.String initDefault() {
        // Index 3 is the fourth entry, 30 → 35 → 40 → 45 minutes.
        String minutes = String.valueOf(durationList.get(3).intValue());
        Context context = getContext();
        return minutes + " " + context.getResources().getString(R.string.picker_minutes);
    }

    public final void setCurrentDuration(int duration) {
        Iterator<Integer> iterator = getDurationList().iterator();
        // If no entry equals duration, such as 47, position 0 (30 minutes) is selected. A duration
        // of 60 matches at index 6.
        int selectedPosition = 0;
        int index = 0;
        while (iterator.hasNext()) {
            Integer value = iterator.next();
            int nextIndex = index + 1;
            // Values are distinct, so at most one index matches even though the loop scans the
            // whole list.
            if (value.intValue() == duration) {
                selectedPosition = index;
            }
            index = nextIndex;
        }
        setSelectedItemPosition(selectedPosition);
    }

    // the duration wheel is never cyclic
    @java.lang.Override()
    public void setCyclic(boolean isCyclic) {
        // The argument is ignored. This also covers calls coming from shared styling code.
        super.setCyclic(false);
    }

    public interface OnDurationSelectedListener {
        void onDurationSelected(WheelDurationPicker picker, int duration);
    }
}
