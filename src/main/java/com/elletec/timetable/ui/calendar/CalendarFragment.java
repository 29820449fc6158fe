/*
 * Shows one ViewPager page per timetable week beneath a CalendarTitleBar with day labels and a
 * week button. The current week is kept through ReminderScheduler, and both swiping and the popup
 * week menu write it. Changes to the default shared preferences come back through
 * onSharedPreferenceChanged. A week-count change clamps the pager and resizes the adapter, the
 * weekend setting refreshes pages and labels, and the current-week key updates the selector. The
 * adapter is built in onCreate and attached to the pager in onViewCreated. The preference listener
 * is registered in onCreate and removed in onDestroy.
 */
package com.elletec.timetable.ui.calendar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.elletec.timetable.R;

import model.WeekPagerAdapter;

import util.ReminderScheduler;
import util.TimeUtils;

public class CalendarFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Keeps week pages current while swiping and stores the landing page as the current week.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // An offset of exactly 0 means the pager is at rest on a page. Child
            // CalendarWeekFragments are refreshed only on frames that are partway between pages.
            if (positionOffset == 0) {
                return;
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof CalendarWeekFragment) {
                    ((CalendarWeekFragment) f).refresh();
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The page index doubles as the zero-based week number.
            ReminderScheduler.setCurrentWeek(getContext(), position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // IGNORE
        }
    };

    private View.OnClickListener weekSelectionListener = this::showWeekMenu;
    private CalendarTitleBar titleBar;
    private ViewPager pager;
    private WeekPagerAdapter pagerAdapter;


    /**
     * With one week or fewer the button is hidden. Otherwise it shows the stored week, which
     * setSelectedWeek turns into a one-based label.
     */
    private void updateWeekSelector() {
        int weeks = ReminderScheduler.getNumberOfWeeks(getContext());
        if (weeks <= 1) {
            titleBar.setWeekSelectorVisible(false);
        } else {
            titleBar.setWeekSelectorVisible(true);
            titleBar.setSelectedWeek(ReminderScheduler.getCurrentWeek(getContext()));
        }
    }
    private void showWeekMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        int numberOfWeeks = ReminderScheduler.getNumberOfWeeks(getContext());
        // Every item gets id 0 and its week index as order, so the click handler reads getOrder to
        // learn which week was picked.
        for (int i = 0; i < numberOfWeeks; ++i) {
            String title = TimeUtils.getWeekLabel(getContext(), i);
            popupMenu.getMenu().add(0, 0, i, title);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int index = menuItem.getOrder();
                // Choosing the week that is already current just consumes the click and writes
                // nothing.
                if (index == ReminderScheduler.getCurrentWeek(getContext())) {
                    return true;
                }
                ReminderScheduler.setCurrentWeek(getContext(), index);
                pager.setCurrentItem(index);
                return true;
            }
        });
        popupMenu.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister call in onDestroy. The listener is registered at fragment
        // level, not tied to the view's lifetime.
        PreferenceManager.getDefaultSharedPreferences(getContext()).registerOnSharedPreferenceChangeListener(this);

        // The adapter starts with the stored week count. Later changes reach it through
        // setWeekCount.
        pagerAdapter = new WeekPagerAdapter(getChildFragmentManager(), ReminderScheduler.getNumberOfWeeks(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.calendar_fragment, container, false);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Callbacks may arrive while the fragment is detached, where getContext is null and
        // resources cannot be read.
        if (getContext() == null) {
            return;
        }

        if (key.equals(getResources().getString(R.string.preference_key_number_of_weeks))) {
            int weeks = ReminderScheduler.getNumberOfWeeks(getContext());
            // Keep the current page within the new number of weeks.
            int currentWeek = Math.min(pager.getCurrentItem(), weeks - 1);
            pager.setCurrentItem(currentWeek);
            pagerAdapter.setWeekCount(weeks);
        } else if (key.equals(getResources().getString(R.string.preference_key_enable_weekend))) {
            // Weekend visibility changes which days appear, so both the pages and the title labels
            // are rebuilt. The week selector is left alone.
            pagerAdapter.refreshWeekend();
            titleBar.populateLabels();
            return;
        } else if (!key.equals(getResources().getString(R.string.preference_key_current_week))) {
            return;
        }

        updateWeekSelector();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleBar = (CalendarTitleBar) view.findViewById(R.id.calendar_title_bar);
        titleBar.setOnWeekSelectionListener(weekSelectionListener);

        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so they are not recreated
        // while swiping.
        pager.setOffscreenPageLimit(4);
        // Restores the stored week before the page listener is added, so this initial jump does
        // not write the week back.
        pager.setCurrentItem(ReminderScheduler.getCurrentWeek(getContext()));
        pager.addOnPageChangeListener(pageChangeListener);

        updateWeekSelector();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(getContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
