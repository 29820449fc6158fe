/*
 * Feeds a view pager one class-list fragment per day across a multi-week timetable, folding each
 * page position into a day and week index. The adapter keeps its own list of the fragments it has
 * created, so it can push contextual (selection) mode, reloads and deletions to every live page.
 * Fragments report selections through one shared callback. The first selection switches every
 * tracked page into contextual mode, and the host is told once no page has anything selected.
 * getCount re-reads the weekend preference, and that value decides how positions fold into days.
 */
package com.elletec.timetable.ui.main;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.database.object.TIMSelectedClass;
import com.elletec.timetable.ui.TIMMainActivity;
import com.elletec.timetable.ui.classlist.TIMClassListCallback;
import com.elletec.timetable.ui.classlist.TIMClassListFragment;
import com.elletec.timetable.ui.widgets.TIMClassView;
import com.elletec.timetable.utils.TIMPreferenceHelper;
import com.elletec.timetable.utils.TIMTimeUtil;

import java.util.ArrayList;
import java.util.Locale;

public class TIMDaysPageAdapter extends FragmentStatePagerAdapter {
    private boolean includeWeekendDays;
    /**
     * Fragments created by getItem and not yet dropped; getItem removes an earlier fragment for
     * the same day and week before adding its new one.
     */
    private ArrayList<TIMClassListFragment> mFragments;
    /**
     * Applied to each new fragment, so pages built after a selection starts also open in
     * contextual mode.
     */
    private boolean isContextualMode;
    private Context context;
    private TIMContextualModeChanged contextualModeCallback;

    public TIMDaysPageAdapter(FragmentManager fm, Context context, TIMContextualModeChanged contextualChangedCallback) {
        super(fm);
        mFragments = new ArrayList<>();
        includeWeekendDays = TIMPreferenceHelper.getIncludeWeekend(TIMApplication.getContext());
        isContextualMode = false;
        this.context = context;
        contextualModeCallback = contextualChangedCallback;
    }

    @Override
    public Fragment getItem(int i) {
        int week = 0;
        int day = i;

        // Folds the position into a day and week, e.g. without weekends position 7 gives day 2 and
        // week 1 (7 > 4, so 7 - 5 = 2 and week becomes 1).
        while (day > (includeWeekendDays ? 6 : 4)) {
            day -= includeWeekendDays ? 7 : 5;
            week++;
        }
        // see if this fragment has been returned at all before and delete it
        int fragmentCount = mFragments.size();
        // Drops the stale fragment for this day and week so the list does not grow as pages are
        // recreated; fragments reporting day -1 are never matched.
        for (int x = 0; x < fragmentCount; x++) {
            TIMClassListFragment classListFragment = mFragments.get(x);
            int fragmentDay = classListFragment.getDay();
            int fragmentWeek = classListFragment.getWeek();
            if (fragmentDay != -1 && fragmentWeek == week) {
                if (fragmentDay == day) {
                    mFragments.remove(classListFragment);
                    break;
                }
            }
        }

        TIMClassListFragment frag = TIMClassListFragment.newInstance(day, week);
        // The new page inherits the current mode and the shared selection callback before it is
        // tracked.
        frag.setContextualMode(isContextualMode);
        frag.setClassSelectedCallbackListener(mClassSelectedCallback);
        mFragments.add(frag);
        return frag;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged;
        // removing the fragment here stops the list from holding pages that getItem will replace.
        TIMClassListFragment frag = ((TIMClassListFragment) object);
        mFragments.remove(frag);
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // Refreshing the field here also updates the folding used by getItem and getPageTitle;
        // e.g. 2 weeks with weekends gives 7 * 2 = 14 pages.
        includeWeekendDays = TIMPreferenceHelper.getIncludeWeekend(context);
        int weeksInTimetable = TIMPreferenceHelper.getNumberOfWeeks(context);
        return (includeWeekendDays ? 7 : 5) * weeksInTimetable;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int day = position;
        // Same folding as getItem but without the week, so titles repeat each week; e.g. with
        // weekends position 9 becomes day 2.
        while (day > (includeWeekendDays ? 6 : 4)) {
            day -= includeWeekendDays ? 7 : 5;
        }
        return TIMTimeUtil.getFullDayName(day).toUpperCase(Locale.getDefault());
    }

    /**
     * Collects the selections from every tracked fragment and hands them to the host in one call;
     * the context must be a TIMMainActivity or the cast fails.
     */
    public void deleteSelectedClasses() {
        ArrayList<TIMSelectedClass> selectedClasses = new ArrayList<>();
        int fragmentCount = mFragments.size();
        for (int i = 0; i < fragmentCount; i++) {
            selectedClasses.addAll(mFragments.get(i).getSelectedClasses());
        }
        ((TIMMainActivity) context).deleteSelectedClasses(selectedClasses);
    }

    public void refreshClasses() {
        int fragmentCount = mFragments.size();
        for (int i = 0; i < fragmentCount; i++) {
            mFragments.get(i).loadClasses();
        }
    }

    /**
     * Clears the adapter flag as well as each page, so fragments created later start outside
     * contextual mode.
     */
    public void exitContextualMode() {
        isContextualMode = false;
        int fragmentCount = mFragments.size();
        for (int i = 0; i < fragmentCount; i++) {
            mFragments.get(i).exitContextualMode();
        }
    }

    /**
     * Shared by every fragment, so one page's selection can change the mode of all pages.
     */
    TIMClassListCallback mClassSelectedCallback = new TIMClassListCallback() {
        @Override
        public void onSelected(TIMClassListFragment classListFrag, TIMClassView classView, boolean selected) {
            // Only the transition into contextual mode is handled; further selections while
            // already in it do nothing here.
            if (selected && !isContextualMode) {
                isContextualMode = true;
                int fragmentCount = mFragments.size();
                for (int i = 0; i < fragmentCount; i++) {
                    mFragments.get(i).setContextualMode(true);
                }
                contextualModeCallback.onEnterContextualMode();
            } else if (!selected && isContextualMode) {
                // On a deselection, sums selected counts until the first page with any selection,
                // then stops. The host is told only when the total stays 0. isContextualMode
                // remains true until exitContextualMode is called.
                int fragmentCount = mFragments.size();
                int totalSelectedCount = 0;
                for (int i = 0; i < fragmentCount; i++) {
                    totalSelectedCount += mFragments.get(i).getSelectedCount();
                    if (totalSelectedCount > 0) {
                        break;
                    }
                }
                if (totalSelectedCount == 0) {
                    contextualModeCallback.onExitContextualMode();
                }
            }
        }

        @Override
        public void onExpanded(TIMClassListFragment classListFrag, TIMClassView classView, boolean expanded) {
        }
    };
}
