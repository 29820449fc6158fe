/*
 * Stand-in for com.github.florent37:singledateandtimepicker's SingleDateAndTimePicker (the
 * library is not served): the hour and minute wheels side by side, giving today's date at the
 * picked time. Only the members the picker dialog and the app call are here.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;

import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends LinearLayout {

    private final WheelHourPicker hoursPicker;
    private final WheelMinutePicker minutesPicker;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        View.inflate(context, R.layout.single_day_picker, this);
        hoursPicker = findViewById(R.id.hoursPicker);
        minutesPicker = findViewById(R.id.minutesPicker);
        // Turning the minutes past 59 moves the hour on by one.
        minutesPicker.setOnFinishedLoopListener(
                picker -> hoursPicker.scrollTo(hoursPicker.getCurrentItemPosition() + 1));
    }

    /** Today's date at the picked hour and minute, with zero seconds. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hoursPicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, minutesPicker.getCurrentMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public void setDefaultDate(Date date) {
        hoursPicker.setDefaultDate(date);
        minutesPicker.setDefaultDate(date);
    }

    public void setStepMinutes(int minutesStep) {
        minutesPicker.setStepMinutes(minutesStep);
    }

    public void setSelectedTextColor(int color) {
        hoursPicker.setSelectedItemTextColor(color);
        minutesPicker.setSelectedItemTextColor(color);
    }
}
