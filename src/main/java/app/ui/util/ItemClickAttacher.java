package app.ui.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import e.a0.b.l_2;
import e.t;

import app.util.y;

/**
 * Sets a click listener on each child view when it is attached and removes it on detach
 */
@e.i(d1 = "\0\u0019\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002*\u0001\0\b\n\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\u0016J\u0010\u0010\u0006\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\u0016\u00a8\u0006\u0007", d2 = {"com/calvotro/classtable/extension/common/RecyclerViewExtKt$addOnItemClickListener$1", "Landroidx/recyclerview/widget/RecyclerView$OnChildAttachStateChangeListener;", "onChildViewAttachedToWindow", "", "view", "Landroid/view/View;", "onChildViewDetachedFromWindow", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class ItemClickAttacher implements RecyclerView.q {

    @Override
    public void b(View view) {
        if (view == null) {
            e.a0.c.i.a("view");
            throw null;
        }
        view.setOnClickListener(null);
    }

    @Override
    public void a(final View view) {
        if (view == null) {
            e.a0.c.i.a("view");
            throw null;
        }

        final class ItemClick extends e.a0.c.j_2 implements l_2 {
            ItemClick() {
                super(1);
            }

            @Override
            public Object a(Object item) {
                if (((View) item) == null) {
                    e.a0.c.i.a("it");
                    throw null;
                }

                RecyclerView.d0 childViewHolder = ItemClickAttacher.this.recyclerView.getChildViewHolder(view);
                ItemClickListener clickListener = ItemClickAttacher.this.listener;
                e.a0.c.i.a(childViewHolder, "holder");
                clickListener.onItemClick(childViewHolder.getAdapterPosition(), view);
                return t.a;
            }
        }
        y.a(view, new ItemClick());
    }
    public final RecyclerView recyclerView;
    public final ItemClickListener listener;

    public ItemClickAttacher(RecyclerView recyclerView, ItemClickListener listener) {
         this.recyclerView = recyclerView;
         this.listener = listener;
    }
}
