/*
 * Feeds the widget's Tasks list. onDataSetChanged reloads the open tasks from the DAO into a
 * field, and the count, row and id calls read that field. Each row uses the shared widget row
 * layout with the colour strip hidden. It also carries a fill-in intent with the task id under
 * TasksActivity's extra key, for the host to merge into the list's click template.
 */
package com.elletec.timetable.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;
import com.elletec.timetable.ui.task_events.TasksActivity;

import java.util.ArrayList;
import java.util.List;

import data.TaskEvent;

/**
 * Rows of the widget's Tasks tab: the tasks not completed, earliest due first. A row tap opens
 * the task (extra "event_id").
 */
public class TasksViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private final Context context;
    /**
     * Starts empty, so getCount returns 0 before the first onDataSetChanged.
     */
    private List<TaskEvent> tasks = new ArrayList<>();

    public TasksViewsFactory(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    /** Runs on the widget host's binder thread, where Room may query. */
    @Override
    public void onDataSetChanged() {
        // Replaces the list reference instead of changing the old list.
        tasks = TimetableDatabase.getInstance(context).getTaskEventDao().getOpenTasks();
    }

    @Override
    public void onDestroy() {
        tasks.clear();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        TaskEvent task = tasks.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_event_row);
        row.setTextViewText(R.id.widget_event_title, task.title);
        row.setTextViewText(R.id.widget_event_time,
                task.dueDate == null ? null : DateFormat.getDateFormat(context).format(task.dueDate));
        row.setTextViewText(R.id.widget_event_info, task.info);
        // Hidden here because WidgetViewsFactory shows the same row layout with the strip visible.
        row.setViewVisibility(R.id.widget_event_color, View.GONE);
        row.setOnClickFillInIntent(R.id.widget_event_row, new Intent().putExtra(TasksActivity.EVENT_ID_EXTRA, task.id));
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The database id serves as the item id, which hasStableIds declares stable.
        return tasks.get(position).id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
