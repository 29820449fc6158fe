/*
 * Lists the categories from Category.observeAll in their stored order, with one extra last row for
 * adding a category. A tap renames a category, or toggles it while a contextual selection is
 * active. A long press toggles the selection, and a touch on a row's handle asks the listener to
 * start a drag. During a drag, CategoryTouchCallback calls moveCategory for each step and
 * saveOrder once at the end. saveOrder writes the new display indexes to the database off the main
 * thread.
 */
package com.elletec.timetable.ui.category_management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.elletec.timetable.R;
import com.elletec.timetable.database.TimetableDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.ContextualSelection;
import data.TaskCategory;
import model.Category;

/**
 * The stored categories in display order, then an "add" row. A tap renames a category, a long
 * press selects it, and its handle starts a drag that reorders the list.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder>
{
    public interface CategoryListener
    {
        void showAddCategoryDialog();
        void showEditCategoryDialog(Category category);
        void startDrag(RecyclerView.ViewHolder viewHolder);
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final TextView title;
        final View handle;

        ViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            handle = itemView.findViewById(R.id.category_drag_handle);
        }
    }

    private final Context context;
    private final CategoryListener listener;
    private final ContextualSelection<Category> selection;
    private List<Category> categories = new ArrayList<>();

    public CategoryAdapter(Context context, CategoryListener listener, LifecycleOwner owner, ContextualSelection<Category> selection)
    {
        // Only the application context is kept. It is used only to reach the database in
        // saveOrder.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.selection = selection;
        // Every selection change redraws all rows, so each row's activated state matches the
        // selection.
        selection.setOnChangeListener(this::notifyDataSetChanged);
        Category.observeAll(context, owner, this::setCategories);
    }

    private void setCategories(List<Category> categories)
    {
        this.categories = categories;
        notifyDataSetChanged();
    }

    /** Moves a category one place during a drag; the add row does not move. */
    boolean moveCategory(int from, int to)
    {
        // The add row sits at position categories.size(), so any move onto or from it is refused.
        // Returning false tells the drag the move did not happen.
        if (from >= categories.size() || to >= categories.size()) return false;
        // Only the in-memory list changes here. Nothing is stored until saveOrder.
        Collections.swap(categories, from, to);
        notifyItemMoved(from, to);
        return true;
    }

    /** Stores the order shown once a drag ends. */
    void saveOrder()
    {
        // Display indexes are rewritten as 0 to n-1 in the shown order. For example, after the
        // third row is dragged to the top it gets 0, and the former first two get 1 and 2.
        TaskCategory[] rows = new TaskCategory[categories.size()];
        for (int i = 0; i < rows.length; i++)
        {
            categories.get(i).displayIndex = i;
            rows[i] = categories.get(i).toRow();
        }
        TimetableDatabase db = TimetableDatabase.getInstance(context);
        // The rows are built on the main thread, and only the database update runs in the
        // background.
        AsyncTask.execute(() -> db.getTaskCategoryDao().update(rows));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // This is the add row. Its handle is made invisible rather than gone, so the row keeps its
        // layout. The long-press listener is cleared because a recycled holder may still carry a
        // category's listener.
        if (position == categories.size())
        {
            holder.title.setText(R.string.AddTaskCategory);
            holder.handle.setVisibility(View.INVISIBLE);
            holder.itemView.setActivated(false);
            holder.itemView.setOnClickListener(v -> listener.showAddCategoryDialog());
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        Category category = categories.get(position);
        holder.title.setText(category.name);
        holder.handle.setVisibility(View.VISIBLE);
        holder.itemView.setActivated(selection.isSelected(category));
        holder.itemView.setOnClickListener(v -> {
            if (selection.isActive()) selection.toggle(category);
            else listener.showEditCategoryDialog(category);
        });
        holder.itemView.setOnLongClickListener(v -> {
            selection.toggle(category);
            return true;
        });
        holder.handle.setOnTouchListener((v, event) -> {
            // Returning false leaves the touch unconsumed, so the view still handles it normally.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) listener.startDrag(holder);
            return false;
        });
    }

    @Override
    public int getItemCount()
    {
        // The +1 is the add row, so even an empty category list shows one row.
        return categories.size() + 1;
    }
}
