/*
 * Button listener for AddTestActivity's save prompt; it holds the activity as Object and casts it
 * when a button is pressed.
 */
package com.calvotro.classtable.ui.activity;

import android.content.DialogInterface;
import android.widget.ImageButton;

import app.rx.ViewIds;

// Action 0 saves through the done button, action 1 leaves without saving.
public final class AlertButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object activity;

    public AlertButtonListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Action 1 closes through finishActivity, which bypasses the prompt so it cannot reappear.
        // For action 0, clicking the done button runs the same empty-name check and save as a tap,
        // and any other code throws.
        int currentAction = this.action;
        if (currentAction != 0) {
            if (currentAction != 1) {
                throw null;
            }
            AddTestActivity.finishActivity((AddTestActivity) this.activity);
            return;
        }
        dialogInterface.dismiss();
        ((ImageButton) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.buttonRight)).callOnClick();
    }
}
