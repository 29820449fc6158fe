package com.calvotro.classtable.ui.view.picker;

import com.elletec.Timetable.R;

public final class WheelWeekDayPicker extends com.github.florent37.singledateandtimepicker.widget.WheelPicker<java.lang.String> {
    public com.calvotro.classtable.ui.view.picker.WheelWeekDayPicker.OnWeekDaySelectedListener onWeekDaySelectedListener;
    
    public WheelWeekDayPicker(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super(context);
    }
    
    @java.lang.Override()
    public int findIndexOfDate(@org.jetbrains.annotations.NotNull()
    java.util.Date date) {
        return 0;
    }
    
    public final void setOnDaySelectedListener(@org.jetbrains.annotations.NotNull()
    com.calvotro.classtable.ui.view.picker.WheelWeekDayPicker.OnWeekDaySelectedListener onWeekDaySelectedListener) {
        this.onWeekDaySelectedListener = onWeekDaySelectedListener;
    }
    
    public WheelWeekDayPicker(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    
    @java.lang.Override()
    public void onItemSelected(int position, @org.jetbrains.annotations.NotNull()
    java.lang.String item) {
        if (onWeekDaySelectedListener != null) {
            onWeekDaySelectedListener.onWeekDaySelected(getDayOfWeek(position));
        }
    }
    
    @java.lang.Override()
    public java.lang.String getFormattedValue(@org.jetbrains.annotations.Nullable()
    java.lang.Object value) {
        return java.lang.String.valueOf(value);
    }
    
    /**
     * Maps a wheel position to a day index: position 0 (every day) gives -1,
     * positions 1..8 give 0 (workday) and 1..7 (Monday..Sunday).
     */
    public final int getDayOfWeek(int position) {
        switch (position) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            default:
                return -1;
        }
    }
    
    public final java.lang.String getDayOfWeekString(int index) {
        switch (index) {
            case -1:
                return getContext().getResources().getString(R.string.picker_everyday);
            case 0:
                return getContext().getResources().getString(R.string.picker_workday);
            case 1:
                return getContext().getResources().getString(R.string.picker_monday);
            case 2:
                return getContext().getResources().getString(R.string.picker_tuesday);
            case 3:
                return getContext().getResources().getString(R.string.picker_wednesday);
            case 4:
                return getContext().getResources().getString(R.string.picker_thursday);
            case 5:
                return getContext().getResources().getString(R.string.picker_friday);
            case 6:
                return getContext().getResources().getString(R.string.picker_saturday);
            case 7:
                return getContext().getResources().getString(R.string.picker_sunday);
            default:
                return "";
        }
    }
    
    @java.lang.Override()
    public java.util.List<java.lang.String> generateAdapterValues() {
        return java.util.Arrays.asList(
                getContext().getResources().getString(R.string.picker_everyday),
                getContext().getResources().getString(R.string.picker_workday),
                getContext().getResources().getString(R.string.picker_monday),
                getContext().getResources().getString(R.string.picker_tuesday),
                getContext().getResources().getString(R.string.picker_wednesday),
                getContext().getResources().getString(R.string.picker_thursday),
                getContext().getResources().getString(R.string.picker_friday),
                getContext().getResources().getString(R.string.picker_saturday),
                getContext().getResources().getString(R.string.picker_sunday));
    }
    
    @java.lang.Override()
    public void init() {
    }
    
    public final int getCurrentDayOfWeek() {
        return getDayOfWeek(getCurrentItemPosition());
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public java.lang.String initDefault() {
        return getContext().getString(R.string.picker_workday);
    }
    
    /**
     * Selects the wheel position for a day index (0 workday, 1..7 Monday..Sunday);
     * any other value selects "every day".
     */
    public final void setCurrentDayOfWeek(int dayOfWeek) {
        int position = 0;
        switch (dayOfWeek) {
            case 0:
                position = 1;
                break;
            case 1:
                position = 2;
                break;
            case 2:
                position = 3;
                break;
            case 3:
                position = 4;
                break;
            case 4:
                position = 5;
                break;
            case 5:
                position = 6;
                break;
            case 6:
                position = 7;
                break;
            case 7:
                position = 8;
                break;
            default:
                break;
        }
        setSelectedItemPosition(position);
    }
    
    @java.lang.Override()
    public void setCyclic(boolean isCyclic) {
        // the week day wheel is never cyclic
        super.setCyclic(false);
    }
    
    public static abstract interface OnWeekDaySelectedListener {
        
        public abstract void onWeekDaySelected(int dayOfWeek);
    }
}
