package com.calvotro.classtable.ui.view.picker;

import com.elletec.Timetable.R;

@kotlin.Metadata(mv = {1, 1, 16}, d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0007\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0004\u0018\0 $2\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0002$%B\u000f\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005B\u0017\b\u0016\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\u000e\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00020\u0010H\u0014J\u0006\u0010\u0011\u001a\u00020\fJ\u0010\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0013\u001a\u00020\fH\u0002J\u000e\u0010\u0014\u001a\u00020\u00022\u0006\u0010\u0015\u001a\u00020\fJ\u0012\u0010\u0016\u001a\u00020\u00022\b\u0010\u0017\u001a\u0004\u0018\u00010\u0018H\u0014J\b\u0010\u0019\u001a\u00020\u001aH\u0014J\b\u0010\u001b\u001a\u00020\u0002H\u0014J\u0018\u0010\u001c\u001a\u00020\u001a2\u0006\u0010\u0013\u001a\u00020\f2\u0006\u0010\u001d\u001a\u00020\u0002H\u0014J\u000e\u0010\u001e\u001a\u00020\u001a2\u0006\u0010\u001f\u001a\u00020\fJ\u0010\u0010 \u001a\u00020\u001a2\u0006\u0010!\u001a\u00020\"H\u0016J\u000e\u0010#\u001a\u00020\u001a2\u0006\u0010\t\u001a\u00020\nR\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006&", d2 = {"Lcom/calvotro/classtable/ui/view/picker/WheelWeekDayPicker;", "Lcom/github/florent37/singledateandtimepicker/widget/WheelPicker;", "", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "attrs", "Landroid/util/AttributeSet;", "(Landroid/content/Context;Landroid/util/AttributeSet;)V", "onWeekDaySelectedListener", "Lcom/calvotro/classtable/ui/view/picker/WheelWeekDayPicker$OnWeekDaySelectedListener;", "findIndexOfDate", "", "date", "Ljava/util/Date;", "generateAdapterValues", "", "getCurrentDayOfWeek", "getDayOfWeek", "position", "getDayOfWeekString", "index", "getFormattedValue", "value", "", "init", "", "initDefault", "onItemSelected", "item", "setCurrentDayOfWeek", "dayOfWeek", "setCyclic", "isCyclic", "", "setOnDaySelectedListener", "Companion", "OnWeekDaySelectedListener", "app_xiaomiRelease"})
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
