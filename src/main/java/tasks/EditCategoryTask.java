/*
 * Renames one stored category in the background by updating a row built from the Category, with
 * the new title in place of the old.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.elletec.timetable.database.TimetableDatabase;

import data.TaskCategory;
import model.Category;

/**
 * Renames a stored category.
 */
public class EditCategoryTask extends AsyncTask<Void, Void, Void>
{
    private final Context context;
    private final Category category;
    private final String name;

    public EditCategoryTask(Context context, Category category, String name)
    {
        this.context = context.getApplicationContext();
        this.category = category;
        this.name = name;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        // toRow copies id and displayIndex, so the update keeps the category's position and
        // changes only its title; the Category object itself keeps its old name.
        TaskCategory row = category.toRow();
        row.title = name;
        TimetableDatabase.getInstance(context).getTaskCategoryDao().update(row);
        return null;
    }
}
