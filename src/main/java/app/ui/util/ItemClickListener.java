package app.ui.util;

import android.view.View;

/**
 * Receives the adapter position and the view of a clicked RecyclerView item
 */
public interface ItemClickListener {
    /**
     * position may be RecyclerView.NO_POSITION when the holder's adapter position is not known.
     */
    void onItemClick(int position, View view);
}
