/*
 * Runnable that AddTestActivity.initData posts on the date picker to run 300 ms after the form is
 * filled.
 */
package com.calvotro.classtable.ui.activity;

// Clears the edited flag once the initial values have been filled in.
public final class ResetEditedFlag implements Runnable {
    public final int action;
    public final Object activity;

    public ResetEditedFlag(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 and 1 do the same thing, setting the activity's isEdited to false; any other
        // code throws.
        int currentAction = this.action;
        if (currentAction == 0) {
            ((AddTestActivity) this.activity).isEdited = false;
        } else if (currentAction == 1) {
            ((AddTestActivity) this.activity).isEdited = false;
        } else {
            throw null;
        }
    }
}
