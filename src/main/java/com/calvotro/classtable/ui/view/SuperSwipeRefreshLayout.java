package com.calvotro.classtable.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the test list: pulling down asks the listener to reload, and
 * setRefreshing(false) hides the spinner when the load ends.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public SuperSwipeRefreshLayout(Context context) {
        super(context);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
