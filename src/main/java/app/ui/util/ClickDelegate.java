package app.ui.util;

import android.view.View;

import e.a0.b.l_2;
import e.t;

/**
 * Passes the view to callback; a null view is rejected before callback runs.
 */
public final class ClickDelegate extends e.a0.c.j_2 implements l_2 {
    public final l_2 callback;

    @Override
    public Object a(Object obj) {
        View view = (View) obj;
        if (view == null) {
            e.a0.c.i.a("it");
            throw null;
        }
        this.callback.a(view);
        return t.a;
    }

    public ClickDelegate(l_2 callback) {
        super(1);
        this.callback = callback;
    }
}
