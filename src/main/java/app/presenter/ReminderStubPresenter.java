/*
 * Reminder presenter whose constructor only rejects a null view; the view is not kept and the
 * class declares nothing else.
 */
package app.presenter;

import contract.ReminderPresenter;
import contract.ReminderView;

public final class ReminderStubPresenter implements ReminderPresenter {

    public ReminderStubPresenter(ReminderView reminderView) {
        if (reminderView == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reminderView, "mView");
            throw null;
        }
    }
}
