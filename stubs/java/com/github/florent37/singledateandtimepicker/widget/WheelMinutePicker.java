/*
 * Stand-in for com.github.florent37:singledateandtimepicker's widget.WheelMinutePicker (the
 * library is not served): a cyclic wheel of the minutes 00-59 in steps (5 by default), with the
 * listeners the app sets.
 */
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WheelMinutePicker extends WheelPicker<String> {

    private int stepMinutes;
    private OnMinuteChangedListener minuteChangedListener;
    private OnFinishedLoopListener finishedLoopListener;

    public WheelMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(true);
    }

    @Override
    protected void init() {
        stepMinutes = 5;
    }

    @Override
    protected String initDefault() {
        return getFormattedValue(Calendar.getInstance().get(Calendar.MINUTE) / stepMinutes * stepMinutes);
    }

    @Override
    protected List<String> generateAdapterValues() {
        List<String> minutes = new ArrayList<>();
        for (int minute = 0; minute < 60; minute += stepMinutes) {
            minutes.add(getFormattedValue(minute));
        }
        return minutes;
    }

    @Override
    protected String getFormattedValue(Object value) {
        if (value instanceof Integer) {
            return String.format(Locale.ROOT, "%02d", (Integer) value);
        }
        return String.valueOf(value);
    }

    /** The item at or before the date's minute. */
    @Override
    protected int findIndexOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE) / stepMinutes;
    }

    /** Shows the minutes in steps of the given size (1 to 30). */
    public void setStepMinutes(int stepMinutes) {
        if (stepMinutes >= 1 && stepMinutes <= 30) {
            this.stepMinutes = stepMinutes;
            updateAdapter();
        }
    }

    public int getCurrentMinute() {
        return Integer.parseInt(adapter.getItem(getCurrentItemPosition()));
    }

    @Override
    protected void onItemSelected(int position, String item) {
        if (minuteChangedListener != null) {
            minuteChangedListener.onMinuteChanged(this, Integer.parseInt(item));
        }
    }

    @Override
    protected void onFinishedLoop() {
        if (finishedLoopListener != null) {
            finishedLoopListener.onFinishedLoop(this);
        }
    }

    public void setOnMinuteChangedListener(OnMinuteChangedListener listener) {
        this.minuteChangedListener = listener;
    }

    public void setOnFinishedLoopListener(OnFinishedLoopListener listener) {
        this.finishedLoopListener = listener;
    }

    public interface OnMinuteChangedListener {
        void onMinuteChanged(WheelMinutePicker picker, int minutes);
    }

    public interface OnFinishedLoopListener {
        void onFinishedLoop(WheelMinutePicker picker);
    }
}
