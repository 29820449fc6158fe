/*
 * An ItemTouchHelper callback that allows only vertical drags and no swipes. The adapter's handle
 * starts each drag. Every move asks the adapter to swap two rows, and when the dragged row is
 * released, the order is saved once if any swap happened.
 */
package com.elletec.timetable.ui.category_management;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drags categories up and down from their handle; the order is stored when the drag ends.
 */
public class CategoryTouchCallback extends ItemTouchHelper.Callback
{
    private final CategoryAdapter adapter;
    private boolean moved;

    public CategoryTouchCallback(CategoryAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder)
    {
        // No swipe directions are given, so onSwiped is never called.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        // Long press selects; drags start from the handle.
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target)
    {
        boolean done = adapter.moveCategory(source.getAdapterPosition(), target.getAdapterPosition());
        // moved collects results across the whole gesture, so one successful step marks the drag
        // as changed. Moves refused at the add row do not count.
        moved |= done;
        return done;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction)
    {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder)
    {
        super.clearView(recyclerView, viewHolder);
        if (moved) adapter.saveOrder();
        // The flag is reset after each release so the next drag starts unmarked.
        moved = false;
    }
}
