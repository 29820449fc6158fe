/*
 * Wraps a one-argument Kotlin function as a Lambda. invoke casts its argument to View, so other
 * types fail with ClassCastException; it rejects null, forwards the view to callback and returns
 * Unit.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClickDelegate extends Lambda implements Function1 {
    public final Function1 callback;

    @Override
    public Object invoke(Object obj) {
        View view = (View) obj;
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "it");
            throw null;
        }
        this.callback.invoke(view);
        return Unit.INSTANCE;
    }

    public ClickDelegate(Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
