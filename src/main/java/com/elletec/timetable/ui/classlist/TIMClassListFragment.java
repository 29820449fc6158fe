/*
 * Shows the classes of one day and week as a column of TIMClassView rows and tracks which rows are
 * selected. newInstance stores day and week in the arguments, and onCreateView reads them. Every
 * onResume starts a GetClassesTask whose result rebuilds the rows in onClassesLoaded. The
 * selection list and contextual mode outlive each rebuild and are reapplied to the new rows. Row
 * events arrive through onSelectedListener, which updates the selection, collapses other rows when
 * one expands, and forwards selection changes to the host's TIMClassListCallback.
 */
package com.elletec.timetable.ui.classlist;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elletec.timetable.R;
import com.elletec.timetable.database.job.TIMDataHub;
import com.elletec.timetable.database.object.TIMClass;
import com.elletec.timetable.database.object.TIMSelectedClass;
import com.elletec.timetable.ui.widgets.TIMClassView;
import com.elletec.timetable.ui.widgets.TIMClassViewCallback;

import java.util.ArrayList;

public class TIMClassListFragment extends Fragment {
    public static final String DAY_EXTRA = "DAY";
    public static final String WEEK_EXTRA = "WEEK";

    private Activity context;

    private int day = -1;
    private int week = -1;

    private LinearLayout mLayout;
    /**
     * Held so the anonymous row callback can hand this fragment, not itself, to the host listener.
     */
    private TIMClassListFragment thisObject;
    private View mEmptyView;

    ViewGroup rootView;
    /**
     * One view per loaded class, in result order; null until the first load finishes, which is why
     * the mode setters check it.
     */
    TIMClassView[] mClassViews;

    private GetClassesTask mGetClassesTask;
    private TIMClassListCallback mClassSelectedListener;

    boolean isRunning = false;

    private boolean contextualMode = false;
    /**
     * Kept across reloads so that a rebuilt row matching an entry is marked selected again.
     */
    private ArrayList<TIMSelectedClass> mSelectedClasses = new ArrayList<TIMSelectedClass>();

    public static TIMClassListFragment newInstance(int day, int week) {
        TIMClassListFragment fragment = new TIMClassListFragment();

        Bundle args = new Bundle();
        args.putInt(DAY_EXTRA, day);
        args.putInt(WEEK_EXTRA, week);
        fragment.setArguments(args);

        return fragment;
    }

    public TIMClassListFragment() {
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        thisObject = this;

        Bundle args = getArguments();
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        day = args.getInt(DAY_EXTRA);
        week = args.getInt(WEEK_EXTRA);

        rootView = (ViewGroup) inflater.inflate(R.layout.day_page_layout, null);

        // Added to the root once so it can be toggled after each load instead of being
        // re-inflated.
        mEmptyView = View.inflate(context, R.layout.no_events_view, null);
        rootView.addView(mEmptyView);
        mLayout = (LinearLayout) rootView.findViewById(R.id.content);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        isRunning = true;
        loadClasses();
    }

    @Override
    public void onPause() {
        super.onPause();

        isRunning = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        cancelGetClassesTask();
    }

    private void cancelGetClassesTask() {
        // Only a RUNNING task is cancelled, but the reference is cleared in every case so the next
        // load starts a new task.
        if (mGetClassesTask != null && mGetClassesTask.getStatus() == AsyncTask.Status.RUNNING) {
            mGetClassesTask.cancel(true);
        }
        mGetClassesTask = null;
    }

    public void setContextualMode(boolean value) {
        contextualMode = value;
        if (mClassViews != null) {
            for (int i = 0; i < mClassViews.length; i++) {
                mClassViews[i].setContextualMode(value);
            }
        }
    }

    public void exitContextualMode() {
        contextualMode = false;
        if (mClassViews != null) {
            for (int i = 0; i < mClassViews.length; i++) {
                mClassViews[i].setContextualMode(false);
            }
        }
        // Unlike setContextualMode(false), leaving the mode this way also drops every selection.
        mSelectedClasses.clear();
    }

    public void setClassSelectedCallbackListener(TIMClassListCallback callback) {
        mClassSelectedListener = callback;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    public int getSelectedCount() {
        return mSelectedClasses.size();
    }

    public ArrayList<TIMSelectedClass> getSelectedClasses() {
        // Returns a copy, so callers cannot change the fragment's own list.
        return new ArrayList<TIMSelectedClass>(mSelectedClasses);
    }

    public void loadClasses() {
        // Before attach or after detach nothing is loaded; any earlier task is cancelled first so
        // only the newest result rebuilds the rows.
        if (isAdded()) {
            cancelGetClassesTask();

            mGetClassesTask = new GetClassesTask(day, week);
            mGetClassesTask.execute();
        }
    }

    private class GetClassesTask extends TIMDataHub.TIMGetClassesTask {

        public GetClassesTask(int day, int week) {
            super(day, week);
        }

        @Override
        protected void onPostExecute(ArrayList<TIMClass> results) {
            super.onPostExecute(results);

            // A result that arrives after the fragment is detached is discarded rather than
            // touching its views.
            if (isAdded()) onClassesLoaded(results);
        }
    }

    private void onClassesLoaded(ArrayList<TIMClass> results) {
        mLayout.removeAllViews();

        mClassViews = new TIMClassView[results.size()];
        int index = 0;
        for (TIMClass item : results) {
            mClassViews[index] = new TIMClassView(context, day, week, item.mName, "" + item.mStartTime);

            mClassViews[index].loadData(context, item.mStartTime, item.mEndTime, item.mName, item.mInfo
                    , item.mColor, item.mDay);
            mClassViews[index].setOnSelectedListener(onSelectedListener);
            mClassViews[index].setContextualMode(contextualMode);

            // Matching uses TIMSelectedClass.equals against the view; for example, if two selected
            // classes come back in the reload, both rows are marked selected.
            int selectedClassesSize = mSelectedClasses.size();
            for (int x = 0; x < selectedClassesSize; x++) {
                if (mSelectedClasses.get(x).equals(mClassViews[index])) {
                    mClassViews[index].setSelected();
                    break;
                }
            }

            mClassViews[index].setVisibility(View.INVISIBLE);
            mLayout.addView(mClassViews[index]);
            index++;
        }

        // An empty result, such as a day with no classes, shows the empty view instead of rows.
        if (results.size() == 0) mEmptyView.setVisibility(View.VISIBLE);
        else mEmptyView.setVisibility(View.GONE);
    }

    TIMClassViewCallback onSelectedListener = new TIMClassViewCallback() {

        @Override
        public void onExpanded(TIMClassView classView, boolean expanded) {
            //Only 1 allowed open at a time, but multiples can be selected at a time.
            if (expanded) {
                // Example: expanding row 2 while row 0 is open collapses row 0; collapsing a row
                // changes no other row.
                for (int i = 0; i < mClassViews.length; i++) {
                    if (mClassViews[i] != classView && mClassViews[i].getExpandedState())
                        mClassViews[i].setExpandedState(false);
                }
            }
        }

        @Override
        public void onSelected(TIMClassView classview, boolean selected) {
            // Deselecting removes only the first matching entry; selecting appends a new entry
            // with no duplicate check.
            if (!selected) {
                int size = mSelectedClasses.size();
                for (int i = 0; i < size; i++) {
                    if (mSelectedClasses.get(i).equals(classview)) {
                        mSelectedClasses.remove(i);
                        break;
                    }
                }
            } else {
                mSelectedClasses.add(TIMSelectedClass.create(classview));
            }

            if (mClassSelectedListener != null) mClassSelectedListener.onSelected(thisObject, classview, selected);
        }
    };
}
