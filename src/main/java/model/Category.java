package model;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.elletec.timetable.database.TimetableDatabase;

import java.util.ArrayList;
import java.util.List;

import data.TaskCategory;

/**
 * A task category as the screens show it: a task_categories row, its title under name. Two
 * categories are equal when they are the same row.
 */
public class Category
{
    public int id;
    public String name;
    public int displayIndex;

    public Category(TaskCategory row)
    {
        id = row.id;
        name = row.title;
        displayIndex = row.displayIndex;
    }

    /**
     * Hands the stored categories in display order to the observer while the owner is started,
     * and again after each change to task_categories.
     */
    public static void observeAll(Context context, LifecycleOwner owner, Observer<List<Category>> observer)
    {
        TimetableDatabase db = TimetableDatabase.getInstance(context);
        db.getInvalidationTracker().createLiveData(new String[]{"task_categories"}, false, () -> {
            List<Category> categories = new ArrayList<>();
            for (TaskCategory row : db.getTaskCategoryDao().getAll()) categories.add(new Category(row));
            return categories;
        }).observe(owner, observer);
    }

    public TaskCategory toRow()
    {
        TaskCategory row = new TaskCategory();
        row.id = id;
        row.title = name;
        row.displayIndex = displayIndex;
        return row;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Category && ((Category) other).id == id;
    }

    @Override
    public int hashCode()
    {
        return id;
    }
}
