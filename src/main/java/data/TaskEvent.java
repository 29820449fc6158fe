package data;

import java.util.Date;

/**
 * A task with a due date and an optional reminder: a row of the task_events table. Dates are
 * stored as epoch milliseconds.
 */
public class TaskEvent {
    public int id;
    public String title;
    public String info;
    public Date dueDate;
    public boolean completed;
    public String category;
    public Date notificationDate;
}
