package app.ui.util;

import android.os.SystemClock;
import android.view.View;

import e.a0.b.l_2;
import e.t;

/**
 * Ignores clicks that come within the debounce interval of the previous accepted click
 */
public final class SafeClickListener implements View.OnClickListener {
    public long lastClickTime;

    public int debounceMillis;

    public final l_2<View, t> onSafeClick;

    public SafeClickListener(int debounceMillis, l_2 safeMethod, int defaultMask) {
        // Bit 1 of defaultMask selects the 1000 ms default over the given interval.
        debounceMillis = (defaultMask & 1) != 0 ? 1000 : debounceMillis;
        if (safeMethod == null) {
            e.a0.c.i.a("onSafeCLick");
            throw null;
        }

        this.debounceMillis = debounceMillis;
        this.onSafeClick = safeMethod;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            e.a0.c.i.a("v");
            throw null;
        }
        // Rejected clicks leave lastClickTime alone, so the window always runs from the last
        // accepted click; elapsedRealtime ignores wall-clock changes.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < ((long) this.debounceMillis)) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();

        this.onSafeClick.a(v);

    }
}
