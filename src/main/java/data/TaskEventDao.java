package data;

import java.util.List;

/**
 * Access to the task_events table.
 */
public interface TaskEventDao {
    /** The task with this id, or null. */
    TaskEvent getById(int id);

    /** The tasks not completed, earliest due date first. */
    List<TaskEvent> getOpenTasks();

    /** The tasks not completed whose reminder is later than the given epoch milliseconds. */
    List<TaskEvent> getRemindersAfter(long time);

    /** Stores the tasks and returns their new ids. */
    long[] insert(TaskEvent... tasks);
}
