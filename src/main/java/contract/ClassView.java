/*
 * View contract bound to ClassPresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface ClassView extends ScopedLifecycleOwner<ClassPresenter> {
}
