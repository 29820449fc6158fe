/*
 * A wheel listing every date of one calendar year, 365 or 366 entries, for the year held in year.
 * generateAdapterValues builds that list from January 1 to December 31 and caches it in days for
 * index lookups. DayAdapter labels each entry with the day_format pattern, or text_today for
 * today's date. setSelectedDate switches year, rebuilds and selects. Picks go to
 * OnDaySelectedListener.
 */
package com.calvotro.classtable.ui.view.picker;

import android.content.Context;
import android.util.AttributeSet;

import com.elletec.Timetable.R;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelDayPicker extends WheelPicker<LocalDate> {
    public WheelDayPicker.OnDaySelectedListener onDaySelectedListener;
    public List<LocalDate> days;
    /**
     * This picks the year that generateAdapterValues lists. init also resets it to the current
     * year.
     */
    public int year = LocalDate.now().getYear();

    @Override
    public String getFormattedValue(Object obj) {
        // Values that are not a LocalDate fall back to toString().
        return obj instanceof LocalDate
                ? ((LocalDate) obj).format(DateTimeFormatter.ofPattern(getContext().getString(R.string.day_format)))
                : obj.toString();
    }

    @Override
    public void onItemSelected(int position, LocalDate item) {
        // Nothing is sent without a listener.
        if (onDaySelectedListener != null) {
            item.format(DateTimeFormatter.ofPattern(getContext().getString(R.string.day_format)));
            onDaySelectedListener.onDaySelected(this, item);
        }
    }

    public WheelDayPicker(Context context) {
        super(context);
        setAdapter(new WheelDayPicker.DayAdapter<>());
    }

    public WheelDayPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setAdapter(new WheelDayPicker.DayAdapter<>());
    }

    /**
     * year is updated before updateAdapter(). days is the list generateAdapterValues() last built
     * from year, and indexOf gives -1 when the date is not in it.
     */
    public void setSelectedDate(LocalDate date) {
        year = date.getYear();
        updateAdapter();
        setSelectedItemPosition(days.indexOf(date));
    }

    @Override
    public List<LocalDate> generateAdapterValues() {
        List<LocalDate> list = new ArrayList<>();
        // The end test is inclusive, so December 31 is the last entry. A leap year gives 366
        // entries.
        for (LocalDate date = LocalDate.of(year, 1, 1);
             !date.isAfter(LocalDate.of(year, 12, 31));
             date = date.plusDays(1L)) {
            list.add(date);
        }
        // days is updated as a side effect, so it always matches the most recently built list.
        days = list;
        return list;
    }

    @Override
    public void init() {
        year = LocalDate.now().getYear();
    }

    @Override
    public LocalDate initDefault() {
        return LocalDate.now();
    }

    public LocalDate getCurrentDate() {
        int position = getCurrentItemPosition();
        // With nothing selected (-1), the first entry, January 1 of year, is returned.
        if (position == -1) position = 0;
        return this.adapter.getItem(position);
    }

    public class DayAdapter<V> extends WheelPicker.Adapter<LocalDate> {
        @Override
        public String getItemText(int position) {
            // LocalDate.now() is read on each call, so the today label follows the clock when rows
            // are redrawn.
            LocalDate day = (LocalDate) this.getItem(position);
            // Today's date is shown as text_today instead of the formatted date.
            return day.isEqual(LocalDate.now())
                    ? getContext().getString(R.string.text_today)
                    : day.format(DateTimeFormatter.ofPattern(getContext().getString(R.string.day_format)));
        }
    }

    public void setOnDaySelectedListener(WheelDayPicker.OnDaySelectedListener listener) {
        onDaySelectedListener = listener;
    }

    public interface OnDaySelectedListener {
        void onDaySelected(WheelDayPicker picker, LocalDate day);
    }
}
