/*
 * Wraps a Kotlin callback as a View.OnClickListener that drops clicks coming sooner than
 * debounceMillis after the last accepted one, timed with SystemClock.elapsedRealtime.
 */
package app.ui.util;

import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Ignores clicks that come within the debounce interval of the previous accepted click
 */
public final class SafeClickListener implements View.OnClickListener {
    public long lastClickTime;

    public int debounceMillis;

    public final Function1<? super View, Unit> onSafeClick;

    public SafeClickListener(int debounceMillis, Function1<? super View, Unit> safeMethod, int defaultMask) {
        // Bit 1 means the interval was left out, so it defaults to 1000 ms.
        debounceMillis = (defaultMask & 1) != 0 ? 1000 : debounceMillis;
        if (safeMethod == null) {
            Intrinsics.checkNotNullParameter(safeMethod, "onSafeCLick");
            throw null;
        }

        this.debounceMillis = debounceMillis;
        this.onSafeClick = safeMethod;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            Intrinsics.checkNotNullParameter(v, "v");
            throw null;
        }
        // With 1000 ms and a last accepted click at 5000, a click at 5600 is dropped (600 < 1000)
        // and one at 6000 is accepted. lastClickTime starts at 0.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < ((long) this.debounceMillis)) {
            return;
        }
        // The time is stored before the callback runs, so a callback that throws still starts a
        // new interval.
        this.lastClickTime = SystemClock.elapsedRealtime();

        this.onSafeClick.invoke(v);

    }
}
