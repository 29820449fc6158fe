/*
 * View contract bound to ExamDetailPresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface ExamDetailView extends ScopedLifecycleOwner<ExamDetailPresenter> {
}
