/*
 * Stand-in for com.github.florent37:singledateandtimepicker's widget.WheelHourPicker (the library
 * is not served): a cyclic wheel of the hours 00-23, with the listeners the app sets.
 */
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WheelHourPicker extends WheelPicker<String> {

    private OnHourChangedListener hourChangedListener;
    private FinishedLoopListener finishedLoopListener;

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(true);
    }

    @Override
    protected void init() {
    }

    @Override
    protected String initDefault() {
        return getFormattedValue(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * This stub always lists the 24 hours 00 to 23; the library's hour wheel can instead list
     * 12-hour values when the picker is set to AM/PM.
     */
    @Override
    protected List<String> generateAdapterValues() {
        List<String> hours = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            hours.add(getFormattedValue(hour));
        }
        return hours;
    }

    @Override
    protected String getFormattedValue(Object value) {
        if (value instanceof Integer) {
            return String.format(Locale.ROOT, "%02d", (Integer) value);
        }
        return String.valueOf(value);
    }

    @Override
    protected int findIndexOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getCurrentHour() {
        return Integer.parseInt(adapter.getItem(getCurrentItemPosition()));
    }

    @Override
    protected void onItemSelected(int position, String item) {
        if (hourChangedListener != null) {
            hourChangedListener.onHourChanged(this, Integer.parseInt(item));
        }
    }

    @Override
    protected void onFinishedLoop() {
        if (finishedLoopListener != null) {
            finishedLoopListener.onFinishedLoop(this);
        }
    }

    public void setOnHourChangedListener(OnHourChangedListener listener) {
        this.hourChangedListener = listener;
    }

    public void setOnFinishedLoopListener(FinishedLoopListener listener) {
        this.finishedLoopListener = listener;
    }

    public interface OnHourChangedListener {
        void onHourChanged(WheelHourPicker picker, int hour);
    }

    public interface FinishedLoopListener {
        void onFinishedLoop(WheelHourPicker picker);
    }
}
