/*
 * Lets the user pick a category and returns it to the caller as a result. The incoming
 * selected_category extra tells CategorySelectionAdapter which entry is current. The adapter's
 * callbacks for a chosen category, a chosen name or no category all end in finishWithCategory with
 * RESULT_OK, while the Up button returns RESULT_CANCELED. The toolbar menu can open
 * ManageCategoriesActivity, and a new category can be added through an input dialog without
 * leaving this screen.
 */
package com.elletec.timetable.ui.category_selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elletec.timetable.R;
import com.elletec.timetable.ui.category_management.ManageCategoriesActivity;

import base.BaseActivity;
import common.InputDialogs;
import model.Category;
import tasks.AddCategoryTask;

public class SelectCategoryActivity extends BaseActivity implements CategorySelectionAdapter.CategorySelectionListener
{
    /**
     * The same key carries the current category in and the chosen name back out.
     */
    public static String SELECTED_CATEGORY_EXTRA = "selected_category";

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_category_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        // getStringExtra yields null when the caller passes no current category.
        adapter = new CategorySelectionAdapter(this, getIntent().getStringExtra(SELECTED_CATEGORY_EXTRA), this, this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.category_selection, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Cancelled rather than OK, so the caller can tell backing out apart from choosing no
            // category.
            setResult(Activity.RESULT_CANCELED);
            finish();

            return true;
        }
        else if(item.getItemId() == R.id.action_manage_categories)
        {
            // The management screen starts on top of this one, which stays open and is returned to
            // afterwards.
            openManageCategories();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAddCategoryDialog()
    {
        InputDialogs.showInputDialog(this, R.string.AddTaskCategory, R.string.Title, this::addCategory);
    }

    @Override
    public void onCategorySelected(Category category)
    {
        finishWithCategory(category.name);
    }

    @Override
    public void onCategoryNameSelected(String categoryName)
    {
        finishWithCategory(categoryName);
    }

    @Override
    public void onNoCategorySelected()
    {
        // A null name with RESULT_OK marks an explicit choice of no category, distinct from the
        // cancelled result.
        finishWithCategory(null);
    }

    private void addCategory(String name)
    {
        AddCategoryTask task = new AddCategoryTask(this, name);
        task.execute();
    }

    private void finishWithCategory(String categoryName)
    {
        Intent returnIntent = new Intent();
        // Only the name is returned, not the Category object.
        returnIntent.putExtra(SELECTED_CATEGORY_EXTRA, categoryName);

        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void openManageCategories()
    {
        Intent intent = new Intent(this, ManageCategoriesActivity.class);
        startActivity(intent);
    }
}
