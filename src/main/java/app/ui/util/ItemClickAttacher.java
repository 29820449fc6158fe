/*
 * Gives each RecyclerView child a click listener through AppUtils.setSafeOnClickListener while it
 * is attached, and removes it on detach. On a click, the child's view holder is looked up in
 * recyclerView, and its adapter position and view go to listener. The recyclerView passed in must
 * be the one whose children this listener receives, since getChildViewHolder is asked about those
 * views.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.util.AppUtils;

/**
 * Sets a click listener on each child view when it is attached and removes it on detach
 */
public final class ItemClickAttacher implements RecyclerView.OnChildAttachStateChangeListener {

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        // A detached view keeps no listener; the next attach installs a new one.
        view.setOnClickListener(null);
    }

    @Override
    public void onChildViewAttachedToWindow(final View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }

        final class ItemClick extends Lambda implements Function1 {
            ItemClick() {
                super(1);
            }

            @Override
            public Object invoke(Object item) {
                if (item == null) {
                    Intrinsics.checkNotNullParameter(item, "it");
                    throw null;
                }

                // The position is read at click time, not at attach time, so it follows moves
                // since then. getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
                // item's position is unknown, and listener gets that -1 as it is.
                RecyclerView.ViewHolder childViewHolder = ItemClickAttacher.this.recyclerView.getChildViewHolder(view);
                ItemClickListener clickListener = ItemClickAttacher.this.listener;
                Intrinsics.checkNotNullExpressionValue(childViewHolder, "holder");
                clickListener.onItemClick(childViewHolder.getAdapterPosition(), view);
                return Unit.INSTANCE;
            }
        }
        AppUtils.setSafeOnClickListener(view, new ItemClick());
    }
    public final RecyclerView recyclerView;
    public final ItemClickListener listener;

    public ItemClickAttacher(RecyclerView recyclerView, ItemClickListener listener) {
         this.recyclerView = recyclerView;
         this.listener = listener;
    }
}
