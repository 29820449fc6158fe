/*
 * Deletes categories in the background: the constructor turns each Category into a task_categories
 * row on the calling thread, and doInBackground hands the whole array to the DAO in one delete
 * call.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.elletec.timetable.database.TimetableDatabase;

import java.util.Collection;

import data.TaskCategory;
import model.Category;

/**
 * Removes the given categories from storage.
 */
public class DeleteCategoriesTask extends AsyncTask<Void, Void, Void>
{
    private final Context context;
    private final TaskCategory[] rows;

    public DeleteCategoriesTask(Context context, Collection<Category> categories)
    {
        this.context = context.getApplicationContext();
        // Rows are built up front, so later changes to the Category objects do not reach the
        // delete; an empty collection gives an empty array.
        rows = new TaskCategory[categories.size()];
        int i = 0;
        for (Category category : categories) rows[i++] = category.toRow();
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        TimetableDatabase.getInstance(context).getTaskCategoryDao().delete(rows);
        return null;
    }
}
