/*
 * View contract bound to CoursePresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface CourseView extends ScopedLifecycleOwner<CoursePresenter> {
}
