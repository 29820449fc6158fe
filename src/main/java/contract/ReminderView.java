/*
 * View contract bound to ReminderPresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface ReminderView extends ScopedLifecycleOwner<ReminderPresenter> {
}
