/*
 * Appends a category on a background thread: it takes the next display index from the number of
 * stored categories and inserts a row with the given name.
 */
package tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.elletec.timetable.database.TimetableDatabase;

import data.TaskCategory;
import data.TaskCategoryDao;

/**
 * Stores a new category after the existing ones.
 */
public class AddCategoryTask extends AsyncTask<Void, Void, Void>
{
    private final Context context;
    private final String name;

    public AddCategoryTask(Context context, String name)
    {
        // The application context is kept, so the running task holds no Activity.
        this.context = context.getApplicationContext();
        this.name = name;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        TaskCategoryDao dao = TimetableDatabase.getInstance(context).getTaskCategoryDao();
        TaskCategory category = new TaskCategory();
        category.title = name;
        // The count serves as the index: three stored categories, indexed 0 to 2, give the new one
        // index 3.
        category.displayIndex = dao.getAll().size();
        dao.insert(category);
        return null;
    }
}
