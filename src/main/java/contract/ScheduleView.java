/*
 * View contract bound to SchedulePresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface ScheduleView extends ScopedLifecycleOwner<SchedulePresenter> {
}
