/*
 * Lists the choices for a task's category: no category, then possibly the current name, the stored
 * categories from Category.observeAll, and an add row. Each observed list decides again whether
 * the current name still matches a stored category. If not, the name gets its own row so the
 * current choice stays visible. Taps report back through the listener as a Category, a bare name,
 * or no category.
 */
package com.elletec.timetable.ui.category_selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.elletec.timetable.R;

import java.util.ArrayList;
import java.util.List;

import model.Category;

/**
 * Rows: no category, the given name when no stored category has it any more, the stored
 * categories, then an "add" row. The given name is shown as selected.
 */
public class CategorySelectionAdapter extends RecyclerView.Adapter<CategorySelectionAdapter.ViewHolder>
{
    public interface CategorySelectionListener
    {
        void showAddCategoryDialog();
        void onCategorySelected(Category category);
        void onCategoryNameSelected(String categoryName);
        void onNoCategorySelected();
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        final TextView title;

        ViewHolder(View itemView)
        {
            super(itemView);
            title = itemView.findViewById(R.id.category_title);
            // The shared row layout has a drag handle, which is hidden because this list cannot be
            // reordered.
            itemView.findViewById(R.id.category_drag_handle).setVisibility(View.GONE);
        }
    }

    private final String selectedName;
    private final CategorySelectionListener listener;
    private List<Category> categories = new ArrayList<>();
    private boolean showSelectedName;

    public CategorySelectionAdapter(Context context, String selectedName, CategorySelectionListener listener, LifecycleOwner owner)
    {
        this.selectedName = selectedName;
        this.listener = listener;
        Category.observeAll(context, owner, this::setCategories);
    }

    private void setCategories(List<Category> categories)
    {
        this.categories = categories;
        // A null name never gets its own row, since "no category" already stands for it.
        showSelectedName = selectedName != null;
        for (Category category : categories)
        {
            // The match is by exact name. If several stored categories share the name, each is
            // shown as selected, and the extra row stays hidden.
            if (category.name != null && category.name.equals(selectedName)) showSelectedName = false;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // first is the position of the first stored category: 1 normally, or 2 when the name row
        // is shown. For example, with three categories and an unmatched name "Work": row 0 is no
        // category, row 1 is "Work", rows 2–4 are the categories, and row 5 is add.
        int first = showSelectedName ? 2 : 1;
        if (position == 0)
        {
            holder.title.setText(R.string.NoCategory);
            // The no-category row is marked only when no name was given.
            holder.itemView.setActivated(selectedName == null);
            holder.itemView.setOnClickListener(v -> listener.onNoCategorySelected());
        }
        else if (position < first)
        {
            holder.title.setText(selectedName);
            holder.itemView.setActivated(true);
            holder.itemView.setOnClickListener(v -> listener.onCategoryNameSelected(selectedName));
        }
        else if (position - first < categories.size())
        {
            Category category = categories.get(position - first);
            holder.title.setText(category.name);
            holder.itemView.setActivated(category.name != null && category.name.equals(selectedName));
            holder.itemView.setOnClickListener(v -> listener.onCategorySelected(category));
        }
        else
        {
            holder.title.setText(R.string.AddTaskCategory);
            holder.itemView.setActivated(false);
            holder.itemView.setOnClickListener(v -> listener.showAddCategoryDialog());
        }
    }

    @Override
    public int getItemCount()
    {
        // The fixed rows are no category and add, plus the name row when it is shown. That gives 6
        // for the three-category example above.
        return categories.size() + (showSelectedName ? 3 : 2);
    }
}
