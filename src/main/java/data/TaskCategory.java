package data;

/**
 * A task category: a row of the task_categories table, listed by displayIndex.
 */
public class TaskCategory {
    public int id;
    public String title;
    public int displayIndex;
}
