/*
 * Combines year, day, hour and minute wheels, inflated from one layout, into a single picker whose
 * value is read back as a LocalDateTime. The constructor applies XML styling to the wheels in
 * pickers, which holds the minute, hour and year wheels; setDate and setDefaultDate set the day
 * wheel through their own calls. On attach, wheel callbacks are wired so that any change notifies
 * the registered listeners with getDate(), and a minute or hour wheel wrapping past its end
 * advances the next wheel. The default date is stored and reapplied at each attach, so
 * setDefaultDate may be called before the view is shown.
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

import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;
import com.github.florent37.singledateandtimepicker.widget.WheelPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelYearPicker;
import com.elletec.Timetable.R;

import app.ui.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

public final class DateAndTimePicker extends LinearLayout {
    /**
     * Shared target of the styling, enabling and date setters; the day wheel is kept out of it and
     * set separately where dates are applied.
     */
    public final ArrayList<WheelPicker<?>> pickers = new ArrayList<>();
    /**
     * Notified in insertion order; a listener added twice is called twice per change.
     */
    public final ArrayList<OnDateChangedListener> listeners = new ArrayList<>();
    /**
     * Used only to turn LocalDateTime values into the Date the three listed wheels take; getDate
     * ignores it.
     */
    public ZoneId timezone = ZoneId.systemDefault();
    /**
     * Captured when the view is constructed, so an attach with no setDefaultDate call shows
     * construction time, not attach time.
     */
    public LocalDateTime defaultDate = LocalDateTime.now();
    public final WheelYearPicker yearsPicker;
    public final WheelDayPicker daysPicker;
    public final WheelMinutePicker minutesPicker;
    public final WheelHourPicker hoursPicker;
    public final View dtSelector;

    public interface OnDateChangedListener {
        void onDateChanged(LocalDateTime dateTime);
    }

    public DateAndTimePicker(Context context) {
        this(context, null, 0, 6, null);
    }

    public DateAndTimePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Reads getDate() again for each listener, so every listener sees the current wheel positions;
     * with no listeners nothing is read. A listener that adds or removes listeners during the call
     * makes the ArrayList iterator throw ConcurrentModificationException.
     */
    public final void updateListener() {
        for (OnDateChangedListener listener : this.listeners) {
            listener.onDateChanged(getDate());
        }
    }

    public DateAndTimePicker(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_date_picker, this);
        View yearView = findViewById(R.id.yearPicker);
        this.yearsPicker = (WheelYearPicker) yearView;
        View dayView = findViewById(R.id.daysPicker);
        this.daysPicker = (WheelDayPicker) dayView;
        View minuteView = findViewById(R.id.minutesPicker);
        this.minutesPicker = (WheelMinutePicker) minuteView;
        View hourView = findViewById(R.id.hoursPicker);
        this.hoursPicker = (WheelHourPicker) hourView;
        View selectorView = findViewById(R.id.dtSelector);
        this.dtSelector = selectorView;
        // Must precede the setters below, which style only the wheels in this list; filling it
        // later would leave them unstyled.
        this.pickers.addAll(CollectionsKt.listOf(this.minutesPicker, this.hoursPicker, this.yearsPicker));
        // Each value below falls back to a resource or literal default when the attribute is
        // absent.
        TypedArray array = context.obtainStyledAttributes(attributeSet, com.github.florent37.singledateandtimepicker.R.styleable.SingleDateAndTimePicker);
        Resources resources = getResources();
        setTextColor(array.getColor(R.styleable.SingleDateAndTimePicker_picker_textColor, ContextCompat.getColor(context, R.color.picker_default_text_color)));
        setSelectedTextColor(array.getColor(R.styleable.SingleDateAndTimePicker_picker_selectedTextColor, ContextCompat.getColor(context, R.color.picker_default_selected_text_color)));
        setSelectorHeight(array.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_selectorHeight, resources.getDimensionPixelSize(R.dimen.wheelSelectorHeight)));
        setTextSize(array.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_textSize, resources.getDimensionPixelSize(R.dimen.WheelItemTextSize)));
        setCurved(array.getBoolean(R.styleable.SingleDateAndTimePicker_picker_curved, false));
        setCyclic(array.getBoolean(R.styleable.SingleDateAndTimePicker_picker_cyclic, true));
        setVisibleItemCount(array.getInt(R.styleable.SingleDateAndTimePicker_picker_visibleItemCount, 7));
        // Recycled only after the last read; the array must not be used afterward.
        array.recycle();
    }

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0; the
     * one-argument constructor passes 6, so both are replaced, and the two-argument one passes 4.
     */
    public DateAndTimePicker(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final LocalDateTime getDate() {
        // The year wheel's year overrides the day wheel's year, and seconds and nanos are zero.
        // LocalDate.withYear turns February 29 into February 28 in a non-leap year. Hour 9 and
        // minute 5 give the time 09:05.
        return LocalDateTime.of(this.daysPicker.getCurrentDate().withYear(this.yearsPicker.getCurrentYear()), LocalTime.of(this.hoursPicker.getCurrentHour(), this.minutesPicker.getCurrentMinute()));
    }

    public final ZoneId getTimezone() {
        return this.timezone;
    }

    /**
     * Affects only later setDate and setDefaultDate conversions; values already on the wheels stay
     * as they are.
     */
    public final void setTimezone(ZoneId timezone) {
        this.timezone = timezone;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.yearsPicker.setOnYearSelectedListener(new WheelYearPicker.OnYearSelectedListener() {
            @Override
            public final void onYearSelected(WheelYearPicker picker, int yearPosition, int year) {
                // Moves the day wheel to the same day in the chosen year, so the day wheel and
                // getDate agree after the year changes.
                DateAndTimePicker.this.daysPicker.setSelectedDate(DateAndTimePicker.this.getDate().withYear(year).toLocalDate());
                DateAndTimePicker.this.updateListener();
            }
        });
        this.daysPicker.setOnDaySelectedListener(new WheelDayPicker.OnDaySelectedListener() {
            @Override
            public final void onDaySelected(WheelDayPicker picker, LocalDate day) {
                DateAndTimePicker.this.updateListener();
            }
        });
        this.minutesPicker.setOnMinuteChangedListener(new WheelMinutePicker.OnMinuteChangedListener() {
            @Override
            public final void onMinuteChanged(WheelMinutePicker picker, int minute) {
                DateAndTimePicker.this.updateListener();
            }
        });
        // A wheel turning past its end moves the next larger one on by one.
        this.minutesPicker.setOnFinishedLoopListener(new WheelMinutePicker.OnFinishedLoopListener() {
            @Override
            public final void onFinishedLoop(WheelMinutePicker picker) {
                DateAndTimePicker.this.hoursPicker.scrollTo(DateAndTimePicker.this.hoursPicker.getCurrentItemPosition() + 1);
            }
        });
        this.hoursPicker.setOnFinishedLoopListener(new WheelHourPicker.FinishedLoopListener() {
            @Override
            public final void onFinishedLoop(WheelHourPicker picker) {
                DateAndTimePicker.this.daysPicker.scrollTo(DateAndTimePicker.this.daysPicker.getCurrentItemPosition() + 1);
            }
        });
        this.hoursPicker.setOnHourChangedListener(new WheelHourPicker.OnHourChangedListener() {
            @Override
            public final void onHourChanged(WheelHourPicker picker, int hour) {
                DateAndTimePicker.this.updateListener();
            }
        });
        // Reapplies the stored default now that the wheels are attached, then reports the
        // resulting date once so listeners start with a value.
        setDefaultDate(this.defaultDate);
        updateListener();
    }

    public final void addOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.listeners.add(onDateChangedListener);
    }

    public final void setCurved(boolean curved) {
        for (WheelPicker<?> picker : this.pickers) {
            picker.setCurved(curved);
        }
    }

    public final void setCyclic(boolean cyclic) {
        for (WheelPicker<?> picker : this.pickers) {
            picker.setCyclic(cyclic);
        }
    }

    public final void setDate(LocalDateTime dateTime) {
        for (WheelPicker<?> picker : this.pickers) {
            // The three listed wheels take a Date built through the timezone, while the day wheel
            // takes the LocalDate directly; defaultDate is left unchanged and no listener is
            // called here.
            picker.selectDate(DateUtils.toDate(dateTime, this.timezone));
        }
        this.daysPicker.setSelectedDate(dateTime.toLocalDate());
    }

    public final void setDefaultDate(LocalDateTime date) {
        // A null date is ignored, keeping the previous default.
        if (date != null) {
            this.defaultDate = date;
            for (WheelPicker<?> picker : this.pickers) {
                picker.setDefaultDate(DateUtils.toDate(this.defaultDate, this.timezone));
            }
            this.daysPicker.setDefault(this.defaultDate.toLocalDate());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the wheels in pickers are switched, so the day wheel keeps its own enabled state.
        Iterator<WheelPicker<?>> it = this.pickers.iterator();
        while (it.hasNext()) {
            WheelPicker<?> picker = it.next();
            picker.setEnabled(enabled);
        }
    }

    public final void setSelectedTextColor(final int selectedTextColor) {
        for (WheelPicker<?> picker : this.pickers) {
            picker.setSelectedItemTextColor(selectedTextColor);
        }
    }

    public final void setSelectorColor(int selectorColor) {
        this.dtSelector.setBackgroundColor(selectorColor);
    }

    public final void setSelectorHeight(int selectorHeight) {
        // Changes the params the selector got from the inflated layout; setLayoutParams applies
        // them and requests a relayout.
        ViewGroup.LayoutParams layoutParams = this.dtSelector.getLayoutParams();
        layoutParams.height = selectorHeight;
        this.dtSelector.setLayoutParams(layoutParams);
    }

    public final void setTextColor(final int textColor) {
        for (WheelPicker<?> picker : this.pickers) {
            picker.setItemTextColor(textColor);
        }
    }

    public final void setTextSize(final int textSize) {
        for (WheelPicker<?> picker : this.pickers) {
            picker.setItemTextSize(textSize);
        }
    }

    public final void setVisibleItemCount(final int visibleItemCount) {
        for (WheelPicker<?> picker : this.pickers) {
            picker.setVisibleItemCount(visibleItemCount);
        }
    }

    public final void removeOnDateChangedListener(OnDateChangedListener listener) {
        // Removes only the first equal entry; a listener added twice needs two removals, and one
        // never added is ignored.
        this.listeners.remove(listener);
    }
}
