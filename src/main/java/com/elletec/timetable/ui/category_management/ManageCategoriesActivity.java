/*
 * Screen for maintaining the category list. A RecyclerView shows categories through
 * CategoryAdapter, which calls back into this activity to open the add and edit dialogs and to
 * start drag reordering through the ItemTouchHelper. Multi-select is run by a ContextualSelection
 * whose action menu routes to onActionItemClicked, where deleting asks for confirmation before a
 * delete task runs. Adding and editing each pass the dialog's text to a task object that is
 * executed at once.
 */
package com.elletec.timetable.ui.category_management;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elletec.timetable.R;

import java.util.Collection;

import base.BaseActivity;
import common.ContextualSelection;
import common.InputDialogs;
import model.Category;
import tasks.AddCategoryTask;
import tasks.DeleteCategoriesTask;
import tasks.EditCategoryTask;

public class ManageCategoriesActivity extends BaseActivity implements CategoryAdapter.CategoryListener, ContextualSelection.Callback<Category>
{
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private CategoryAdapter adapter;
    private ItemTouchHelper touchHelper;
    private ContextualSelection<Category> selection;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_categories_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
        layoutManager = new LinearLayoutManager(this);

        // The selection is built before the adapter because the adapter receives it, and this
        // activity is passed as the callback so contextual menu clicks arrive at
        // onActionItemClicked.
        selection = new ContextualSelection<Category>(this, R.menu.manage_categories_contextual_selection, this);
        adapter = new CategoryAdapter(this, this, this, selection);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // CategoryTouchCallback wraps the same adapter the list shows, so drags and swipes act on
        // the displayed data. The helper must exist before the adapter calls startDrag.
        touchHelper = new ItemTouchHelper(new CategoryTouchCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == android.R.id.home)
        {
            finish();

            return true;
        }
        else return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAddCategoryDialog()
    {
        // The method reference forwards the confirmed text straight to addCategory, so a task
        // starts only after the dialog is confirmed.
        InputDialogs.showInputDialog(this, R.string.AddTaskCategory, R.string.Title, this::addCategory);
    }

    @Override
    public void showEditCategoryDialog(Category category)
    {
        // The current name pre-fills the dialog. The lambda keeps the original Category so the
        // task knows which record gets the new name.
        InputDialogs.showEditDialog(this, R.string.EditConcise, category.name, R.string.Title, name -> editCategory(category, name) );
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder)
    {
        touchHelper.startDrag(viewHolder);
    }

    private void addCategory(String name)
    {
        AddCategoryTask task = new AddCategoryTask(this, name);
        task.execute();
    }

    private void editCategory(Category category, String name)
    {
        EditCategoryTask task = new EditCategoryTask(this, category, name);
        task.execute();
    }

    @Override
    public void onActionItemClicked(ContextualSelection contextualSelection, MenuItem item, Collection<Category> selectedItems)
    {
        // Only this menu item is handled; other contextual items do nothing here.
        if(item.getItemId() == R.id.action_delete_events)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // The selection stays active while the dialog is open. Each button ends it afterwards,
            // but dismissing the cancelable dialog with back or an outside tap reaches neither
            // handler, so the selection stays active.
            builder.setTitle(getResources().getString(R.string.Delete))
                   .setMessage(getResources().getString(R.string.AreYouSure))
                   .setPositiveButton(getResources().getString(R.string.Delete), (dialogInterface, i) -> confirmDelete(selectedItems, dialogInterface, i) )
                   .setNegativeButton(getResources().getString(R.string.CancelConcise), (dialogInterface, i) -> cancelDelete(dialogInterface, i))
                   .setCancelable(true)
                   .show();
        }
    }

    private void confirmDelete(Collection items, DialogInterface dialog, int which)
    {
        // The whole selected collection goes to one task, so several categories are removed with a
        // single execution.
        DeleteCategoriesTask asyncTask = new DeleteCategoriesTask(ManageCategoriesActivity.this, items);

        asyncTask.execute();

        // The contextual mode closes as soon as the task is started, without waiting for it to
        // finish.
        selection.setActive(false);
    }

    private void cancelDelete(DialogInterface dialog, int which)
    {
        selection.setActive(false);
    }
}
