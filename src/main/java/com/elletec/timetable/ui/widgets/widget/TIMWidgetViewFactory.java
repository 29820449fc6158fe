/*
 * Supplies the widget list rows from the classes scheduled for today in the current week. When the
 * host calls onDataSetChanged, the factory reads the weekday and week, runs the class query
 * synchronously through a GetClassesTask subclass and replaces mClasses. getCount and getViewAt
 * then read that list. Each row sets empty fill-in intents that combine with the provider's
 * pending-intent template, so a click opens the main activity.
 */
package com.elletec.timetable.ui.widgets.widget;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.elletec.timetable.R;
import com.elletec.timetable.core.TIMApplication;
import com.elletec.timetable.database.job.TIMDataHub;
import com.elletec.timetable.database.object.TIMClass;
import com.elletec.timetable.utils.TIMPreferenceHelper;
import com.elletec.timetable.utils.TIMTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * View factory to populate the widget ListView with classes from the database
 */
class TIMWidgetViewFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Rows shown by the widget; replaced wholesale on each reload and read by getCount and
     * getViewAt.
     */
    private List<TIMClass> mClasses = new ArrayList<TIMClass>();
    private GetClassesTask mGetClassesTask;

    public TIMWidgetViewFactory() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public RemoteViews getViewAt(int position) {
        if (TIMApplication.isDebugging()) {
            Log.i("appwidget", "getViewAt: " + position);
        }
        RemoteViews view = null;
        // With no classes the no-events layout is returned; its empty fill-in intent lets a click
        // fire the provider's template and open the main activity.
        if (mClasses.size() == 0) {
            view = new RemoteViews(TIMApplication.getContext().getPackageName(), R.layout.widget_no_events_view);
            Intent clickIntentTemplate = new Intent();
            view.setOnClickFillInIntent(R.id.widget_no_events_parent, clickIntentTemplate);
        } else if (position >= mClasses.size()) {
            if (TIMApplication.isDebugging()) {
                Log.e("appwidget", "getViewAt: " + position + " > null");
            }
        } else {
            TIMClass aClass = mClasses.get(position);
            view = new RemoteViews(TIMApplication.getContext().getPackageName(), R.layout.widget_class_view);
            view.setTextViewText(R.id.text_name, aClass.mName);
            view.setTextViewText(R.id.text_time, TIMTimeUtil.getFormattedTimeWithoutSign(aClass.mStartTime));
            // The class's stored color fills the row background by calling setBackgroundColor on
            // the remote view.
            view.setInt(R.id.widget_no_events_parent, "setBackgroundColor", aClass.mColor);
            // Filling in from the background, time and name views makes a click anywhere on the
            // row open the activity.
            Intent clickIntentTemplate = new Intent();
            view.setOnClickFillInIntent(R.id.widget_no_events_parent, clickIntentTemplate);
            view.setOnClickFillInIntent(R.id.text_time, clickIntentTemplate);
            view.setOnClickFillInIntent(R.id.text_name, clickIntentTemplate);
        }
        return view;
    }

    @Override
    public int getCount() {
        int size = mClasses.size();
        Log.i("appwidget", "getCount: " + size);
        return size;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        Log.i("appwidget", "getViewTypeCount");
        // Two row layouts exist: the no-events view and the class view.
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        // Every id is 0 (see getItemId), so ids cannot be stable.
        return false;
    }

    @Override
    public void onDataSetChanged() {
        Log.i("appwidget", "onDataSetChanged");
        // The load runs in place (the widget service calls this off the main thread), so rows
        // served right after this call come from the new list.
        getUpdatedClasses();
    }

    @Override
    public void onDestroy() {
        cancelGetClassesTask();
    }


    /**
     * Queries by today's weekday (Monday is 0) and the week number stored in preferences.
     */
    private void getUpdatedClasses() {
        int day = TIMTimeUtil.getDayOfWeek();
        int week = TIMPreferenceHelper.getCurrentWeek(TIMApplication.getContext());
        getAllClasses(day,week);
    }
    /**
     * Cancels only a task whose status is RUNNING; the reference is cleared either way.
     */
    private void cancelGetClassesTask() {
        if (mGetClassesTask != null && mGetClassesTask.getStatus() == AsyncTask.Status.RUNNING) {
            mGetClassesTask.cancel(true);
        }
        mGetClassesTask = null;
    }

    public void getAllClasses(int day,int week) {
        mGetClassesTask = new GetClassesTask(day,week);
        mGetClassesTask.load();
    }

    private class GetClassesTask extends TIMDataHub.TIMGetClassesTask {
        public GetClassesTask(int day, int week) {
            super(day, week);
        }
        /**
         * Runs the query and the result handler on the calling thread instead of executing the
         * AsyncTask, so the list is filled before load returns.
         */
        void load() {
            onPostExecute(doInBackground());
        }
        @Override
        protected void onPostExecute(ArrayList<TIMClass> results) {
            super.onPostExecute(results);
            Log.i("appwidget", "onPostExecute: " + results.size());
            // Clearing then adding replaces the old rows; an empty result leaves mClasses empty
            // and getCount at 0.
            mClasses.clear();
            mClasses.addAll(results);

        }
    }
}
