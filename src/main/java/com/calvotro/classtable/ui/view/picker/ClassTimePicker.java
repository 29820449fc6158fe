/*
 * Combines four wheel pickers (weekday, start hour, start minute and duration) into one compound
 * view that reports a class time slot. The constructor inflates the layout, gathers the wheels
 * into a shared list and applies styled attributes through setters that loop over that list. Each
 * wheel's selection listener is installed in onAttachedToWindow, so registered
 * OnTimeChangedListener instances hear changes only once the view is attached. On each change,
 * start time, end time and a display string are rebuilt from all the wheels' current values.
 */
package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.elletec.Timetable.R;

import app.rx.Styleables;

import java.util.ArrayList;
import java.util.Date;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public final class ClassTimePicker extends LinearLayout {
    /**
     * Holds the four wheels; every styling setter and selectTime loop over it, so a wheel missing
     * from this list gets no styling or value.
     */
    public final ArrayList<WheelPicker<?>> pickers = new ArrayList<>();
    /**
     * Called in registration order; duplicates are not filtered, so adding the same listener twice
     * calls it twice per change.
     */
    public final ArrayList<OnTimeChangedListener> listeners = new ArrayList<>();
    /**
     * Pushed to every wheel on attach; setDefaultDate ignores null, so this field stays non-null.
     */
    public Date defaultDate = new Date();
    public final WheelWeekDayPicker weekDayPicker;
    public final WheelStartHourPicker startHourPicker;
    public final WheelStartMinutePicker startMinutePicker;
    public final WheelDurationPicker durationPicker;
    /**
     * Selector band of the layout; only its background color and height are changed here.
     */
    public final View dtSelector;

    public final void addOnTimeChangedListener(OnTimeChangedListener listener) {
        listeners.add(listener);
    }

    /**
     * Each value goes to the wheel of matching runtime type and is passed on unchecked; range
     * handling is left to each wheel.
     */
    public final void selectTime(int dayOfWeek, int startHour, int startMinute, int duration) {
        for (WheelPicker<?> picker : pickers) {
            if (picker instanceof WheelWeekDayPicker) {
                ((WheelWeekDayPicker) picker).setCurrentDayOfWeek(dayOfWeek);
                continue;
            }
            if (picker instanceof WheelStartHourPicker) {
                ((WheelStartHourPicker) picker).setCurrentHour(startHour);
                continue;
            }
            if (picker instanceof WheelStartMinutePicker) {
                ((WheelStartMinutePicker) picker).setCurrentMinute(startMinute);
                continue;
            }
            if (picker instanceof WheelDurationPicker) {
                ((WheelDurationPicker) picker).setCurrentDuration(duration);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every lambda ignores its own arguments and calls updateListener, which reads all four
        // wheels afresh, so the reported slot reflects every wheel, not just the one that moved.
        weekDayPicker.setOnDaySelectedListener(dayOfWeek -> updateListener(this));
        startHourPicker.setOnTimeSelectedListener((picker, hour) -> updateListener(this));
        startMinutePicker.setOnTimeSelectedListener((picker, minute) -> updateListener(this));
        durationPicker.setOnDurationSelectedListener((picker, duration) -> updateListener(this));
        // Reapplies the stored default date after the listeners are wired.
        setDefaultDate(defaultDate);
    }

    // Builds the selected day and time range and passes it to every listener.
    public static final void updateListener(ClassTimePicker picker) {
        int dayOfWeek = picker.weekDayPicker.getCurrentDayOfWeek();
        // Example: hour 9, minute 30 and duration 90 give start 09:30 and end 11:00; plusMinutes
        // wraps past midnight, so 23:00 plus 120 gives 01:00.
        LocalTime startTime = LocalTime.of(picker.startHourPicker.getHour(), picker.startMinutePicker.getMinute());
        LocalTime endTime = startTime.plusMinutes((long) picker.durationPicker.getCurrentDuration());
        // Yields the weekday text followed by a range such as "09:30 - 11:00".
        String displayed = picker.weekDayPicker.getDayOfWeekString(dayOfWeek) + " " + startTime.format(DateTimeFormatter.ofPattern("HH:mm")) + " - " + endTime.format(DateTimeFormatter.ofPattern("HH:mm"));
        for (OnTimeChangedListener listener : picker.listeners) {
            listener.onTimeChanged(startTime, endTime, dayOfWeek, displayed);
        }
    }

    public final void setCurved(boolean curved) {
        for (WheelPicker<?> picker : pickers) {
            picker.setCurved(curved);
        }
    }

    public final void setCyclic(boolean cyclic) {
        for (WheelPicker<?> picker : pickers) {
            picker.setCyclic(cyclic);
        }
    }

    public final void setDefaultDate(Date date) {
        // A null date is ignored and the previous default is kept.
        if (date != null) {
            this.defaultDate = date;
            for (WheelPicker<?> picker : pickers) {
                picker.setDefaultDate(this.defaultDate);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The enabled flag is also set on each wheel, since disabling this parent alone does not
        // disable its children.
        super.setEnabled(enabled);
        for (WheelPicker<?> picker : pickers) {
            picker.setEnabled(enabled);
        }
    }

    public final void setSelectedTextColor(int selectedTextColor) {
        for (WheelPicker<?> picker : pickers) {
            picker.setSelectedItemTextColor(selectedTextColor);
        }
    }

    public final void setSelectorColor(int selectorColor) {
        dtSelector.setBackgroundColor(selectorColor);
    }

    /**
     * Layout params are changed and then set back so the new height is applied; this needs
     * dtSelector to already hold params, which inflating into this view provides.
     */
    public final void setSelectorHeight(int selectorHeight) {
        ViewGroup.LayoutParams layoutParams = dtSelector.getLayoutParams();
        layoutParams.height = selectorHeight;
        dtSelector.setLayoutParams(layoutParams);
    }

    public final void setTextColor(int textColor) {
        for (WheelPicker<?> picker : pickers) {
            picker.setItemTextColor(textColor);
        }
    }

    public final void setTextSize(int textSize) {
        for (WheelPicker<?> picker : pickers) {
            picker.setItemTextSize(textSize);
        }
    }

    public final void setVisibleItemCount(int visibleItemCount) {
        for (WheelPicker<?> picker : pickers) {
            picker.setVisibleItemCount(visibleItemCount);
        }
    }

    public ClassTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view, so the wheels become children and the findViewById calls below
        // can find them.
        View.inflate(context, R.layout.view_class_time_picker, this);
        weekDayPicker = (WheelWeekDayPicker) findViewById(R.id.weekDayPicker);
        startHourPicker = (WheelStartHourPicker) findViewById(R.id.startHourPicker);
        startMinutePicker = (WheelStartMinutePicker) findViewById(R.id.startMinutePicker);
        durationPicker = (WheelDurationPicker) findViewById(R.id.durationPicker);
        dtSelector = findViewById(R.id.dtSelector);
        // The list must be filled before the styling calls below, since each of them loops over
        // it.
        pickers.addAll(java.util.Arrays.asList(new WheelPicker<?>[]{weekDayPicker, startHourPicker, startMinutePicker, durationPicker}));
        // Each attribute falls back to its default when absent: resource colors and sizes, not
        // curved, cyclic, and five visible items.
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.SingleDateAndTimePicker);
        Resources resources = getResources();
        setTextColor(array.getColor(R.styleable.SingleDateAndTimePicker_picker_textColor, ContextCompat.getColor(context, R.color.picker_default_text_color)));
        setSelectedTextColor(array.getColor(R.styleable.SingleDateAndTimePicker_picker_selectedTextColor, ContextCompat.getColor(context, R.color.picker_default_selected_text_color)));
        setSelectorHeight(array.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_selectorHeight, resources.getDimensionPixelSize(R.dimen.wheelSelectorHeight)));
        setTextSize(array.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_textSize, resources.getDimensionPixelSize(R.dimen.WheelItemTextSize)));
        setCurved(array.getBoolean(R.styleable.SingleDateAndTimePicker_picker_curved, false));
        setCyclic(array.getBoolean(R.styleable.SingleDateAndTimePicker_picker_cyclic, true));
        setVisibleItemCount(array.getInt(R.styleable.SingleDateAndTimePicker_picker_visibleItemCount, 5));
        // Recycled only after the last attribute read.
        array.recycle();
    }

    public ClassTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassTimePicker(Context context) {
        this(context, null, 0);
    }

    public static abstract interface OnTimeChangedListener {

        /**
         * daysOfWeek receives the weekday wheel's current value and displayed the formatted
         * summary built in updateListener.
         */
        public abstract void onTimeChanged(LocalTime startTime, LocalTime endTime, int daysOfWeek, String displayed);
    }
}
