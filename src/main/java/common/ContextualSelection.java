/*
 * Tracks a set of selected items and ties it to a support action mode. The first toggle that
 * leaves the set non-empty starts the mode, the count becomes its title, and removing the last
 * item finishes it. Menu taps hand the callback a copy of the selection. Whenever the mode is
 * destroyed, through finish or the user closing the bar, the selection is cleared and the change
 * listener runs, so views can redraw their selection state.
 */
package common;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A multiple selection shown as a contextual action bar with the given menu. Selecting the first
 * item starts it, and ending the action mode clears the selection.
 */
public class ContextualSelection<T> implements ActionMode.Callback
{
    public interface Callback<T>
    {
        void onActionItemClicked(ContextualSelection contextualSelection, MenuItem item, Collection<T> selectedItems);
    }

    private final AppCompatActivity activity;
    private final int menuRes;
    private final Callback<T> callback;
    /**
     * LinkedHashSet keeps items in selection order and holds each item once.
     */
    private final Set<T> selected = new LinkedHashSet<>();
    /**
     * Non-null exactly while the action mode runs; onDestroyActionMode resets it to null.
     */
    private ActionMode actionMode;
    private Runnable changeListener;

    public ContextualSelection(AppCompatActivity activity, int menuRes, Callback<T> callback)
    {
        this.activity = activity;
        this.menuRes = menuRes;
        this.callback = callback;
    }

    /** Runs whenever the selection or its active state changes. */
    public void setOnChangeListener(Runnable changeListener)
    {
        this.changeListener = changeListener;
    }

    public boolean isActive()
    {
        return actionMode != null;
    }

    public void setActive(boolean active)
    {
        if (active && actionMode == null)
        {
            // Starting the mode makes the framework call onCreateActionMode, which inflates
            // menuRes.
            actionMode = activity.startSupportActionMode(this);
        }
        else if (!active && actionMode != null)
        {
            // finish leads to onDestroyActionMode, which nulls actionMode and clears the
            // selection.
            actionMode.finish();
        }
    }

    public boolean isSelected(T item)
    {
        return selected.contains(item);
    }

    /** Adds or removes the item; the last one removed ends the selection. */
    public void toggle(T item)
    {
        // remove returns false when the item was absent, so this one line both removes and adds.
        if (!selected.remove(item)) selected.add(item);
        setActive(!selected.isEmpty());
        // The title is the count, e.g. "3". It is skipped when the toggle above has just ended the
        // mode.
        if (actionMode != null) actionMode.setTitle(Integer.toString(selected.size()));
        notifyChanged();
    }

    private void notifyChanged()
    {
        if (changeListener != null) changeListener.run();
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        mode.getMenuInflater().inflate(menuRes, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        // The callback gets a copy, so it can end the mode, which clears the set, while still
        // reading the items.
        callback.onActionItemClicked(this, item, new ArrayList<>(selected));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        actionMode = null;
        // Clearing here also covers the user dismissing the bar with back or the close button, not
        // only setActive(false).
        selected.clear();
        notifyChanged();
    }
}
