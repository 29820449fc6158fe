/*
 * Stand-in for com.github.florent37:singledateandtimepicker's widget.WheelYearPicker (the library
 * is not served): a wheel of the years from 150 before to 100 after the current one, with the
 * listener the app sets.
 */
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelYearPicker extends WheelPicker<String> {

    private int minYear;
    private int maxYear;
    private OnYearSelectedListener yearSelectedListener;

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        minYear = thisYear - 150;
        maxYear = thisYear + 100;
    }

    @Override
    protected String initDefault() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    @Override
    protected List<String> generateAdapterValues() {
        List<String> years = new ArrayList<>();
        for (int year = minYear; year <= maxYear; year++) {
            years.add(String.valueOf(year));
        }
        return years;
    }

    @Override
    protected int findIndexOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) - minYear;
    }

    public int getCurrentYear() {
        return Integer.parseInt(adapter.getItem(getCurrentItemPosition()));
    }

    @Override
    protected void onItemSelected(int position, String item) {
        if (yearSelectedListener != null) {
            yearSelectedListener.onYearSelected(this, position, Integer.parseInt(item));
        }
    }

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        this.yearSelectedListener = listener;
    }

    public interface OnYearSelectedListener {
        void onYearSelected(WheelYearPicker picker, int position, int year);
    }
}
