/*
 * Shows tasks as text rows. With the event_id extra it shows only the task with that id; without
 * it, every task the DAO returns as open. The query runs on AsyncTask's background executor, and
 * the result is posted back to the UI thread. There, show appends one text entry per task to the
 * event_list layout.
 */
package com.elletec.timetable.ui.task_events;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import data.TaskEvent;
import data.TaskEventDao;

/**
 * The open tasks, earliest due first. Opened with the extra "event_id" (a widget row), it shows
 * that task.
 */
public class TasksActivity extends BaseActivity {
    public static final String EVENT_ID_EXTRA = "event_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.Tasks);
        setSupportActionBar(toolbar);

        // The presence of the extra sets the mode, not its value, so an id of 0 still means one
        // task. The 0 default of getIntExtra matters only when oneTask is false.
        boolean oneTask = getIntent().hasExtra(EVENT_ID_EXTRA);
        int taskId = getIntent().getIntExtra(EVENT_ID_EXTRA, 0);
        TaskEventDao dao = TimetableDatabase.getInstance(this).getTaskEventDao();
        // Room is queried off the main thread. The collected list goes back through runOnUiThread
        // because views may only be touched there.
        AsyncTask.execute(() -> {
            List<TaskEvent> tasks = new ArrayList<>();
            if (oneTask) {
                TaskEvent task = dao.getById(taskId);
                // An unknown id leaves the list empty, which show reports with the empty-tasks
                // message.
                if (task != null) tasks.add(task);
            } else {
                tasks.addAll(dao.getOpenTasks());
            }
            runOnUiThread(() -> show(tasks));
        });
    }

    private void show(List<TaskEvent> tasks) {
        LinearLayout list = (LinearLayout) findViewById(R.id.event_list);
        if (tasks.isEmpty()) {
            addText(list, getString(R.string.EmptyTasksConcise));
        }
        for (TaskEvent task : tasks) {
            // Due date, category and info are each appended on a new line only when non-null. A
            // task with only a title yields a single line.
            addText(list, task.title
                    + (task.dueDate == null ? "" : "\n" + DateFormat.getDateFormat(this).format(task.dueDate))
                    + (task.category == null ? "" : "\n" + task.category)
                    + (task.info == null ? "" : "\n" + task.info));
        }
    }
}
