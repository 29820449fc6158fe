package data;

import java.util.List;

/**
 * Access to the task_categories table.
 */
public interface TaskCategoryDao {
    /** All categories in display order. */
    List<TaskCategory> getAll();

    /** Stores the categories and returns their new ids. */
    long[] insert(TaskCategory... categories);

    /** Stores new titles and display indices of the categories, matched by id. */
    void update(TaskCategory... categories);

    /** Removes the categories, matched by id. */
    void delete(TaskCategory... categories);
}
