package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.elletec.Timetable.R;

import g.d.a.a.j.a;
import o.b.a.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel listing the dates of the year held in year, labelled with the day_format pattern.
 */
public class WheelDayPicker extends a<f_2> {
    public WheelDayPicker.OnDaySelectedListener onDaySelectedListener;
    public List<f_2> days;
    public int year = f_2.n().j();

    @Override
    public String a(Object obj) {
        return obj instanceof f_2
                ? ((f_2) obj).a(o.b.a.u.a.a(getContext().getString(R.string.day_format)))
                : obj.toString();
    }

    @Override
    public void b(int position, f_2 item) {
        // Nothing is sent without a listener. A listener that is not a
        // DateAndTimePicker.DayListener fails the cast.
        if (onDaySelectedListener != null) {
            item.a(o.b.a.u.a.a(getContext().getString(R.string.day_format)));
            DateAndTimePicker.notifyPickerChanged(((DateAndTimePicker.DayListener) onDaySelectedListener).dateAndTimePicker);
        }
    }

    public WheelDayPicker(Context context) {
        super(context);
        i_2 = new WheelDayPicker.DayAdapter<>();
    }

    public WheelDayPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        i_2 = new WheelDayPicker.DayAdapter<>();
    }

    /**
     * year is updated before j(). days is the list f() last built from year, and indexOf gives -1
     * when the date is not in it.
     */
    public void setSelectedDate(f_2 date) {
        year = date.j();
        j();
        setSelectedItemPosition(days.indexOf(date));
    }

    @Override
    public List<f_2> f() {
        List<f_2> list = new ArrayList<>();
        for (f_2 date = f_2.a(year, 1, 1);
             !date.b((o.b.a.t.b) f_2.a(year, 12, 31));
             date = date.c(1L)) {
            list.add(date);
        }
        // Kept so setSelectedDate can map a date to its position.
        days = list;
        return list;
    }

    @Override
    public void g() {
        year = f_2.n().j();
    }

    @Override
    public f_2 h() {
        return f_2.n();
    }

    public f_2 getCurrentDate() {
        int position = getCurrentItemPosition();
        // -1 means no item is selected, so the first date is returned instead.
        if (position == -1) position = 0;
        return this.i_2.a(position);
    }

    public class DayAdapter<V> extends d {
        @Override
        public String b(int position) {
            f_2 day = (f_2) this.a(position);
            // A date equal by d() to f_2.n() is shown as text_today instead of the formatted date.
            return day.d(f_2.n())
                    ? getContext().getString(R.string.text_today)
                    : day.a(o.b.a.u.a.a(getContext().getString(R.string.day_format)));
        }
    }

    public void setOnDaySelectedListener(WheelDayPicker.OnDaySelectedListener listener) {
        onDaySelectedListener = listener;
    }

    public interface OnDaySelectedListener {}
}
