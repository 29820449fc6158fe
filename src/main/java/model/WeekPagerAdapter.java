package model;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elletec.timetable.ui.calendar.CalendarWeekFragment;

/**
 * One calendar page per timetable week. Pages are rebuilt whenever the week count or the weekend
 * setting changes, as their columns follow the visible days.
 */
public class WeekPagerAdapter extends FragmentStatePagerAdapter {
    private int weekCount;

    public WeekPagerAdapter(FragmentManager fragmentManager, int weekCount) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.weekCount = weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
        notifyDataSetChanged();
    }

    public void refreshWeekend() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CalendarWeekFragment.newInstance(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return weekCount;
    }
}
