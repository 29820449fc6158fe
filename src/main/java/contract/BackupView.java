/*
 * View contract bound to BackupPresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface BackupView extends ScopedLifecycleOwner<BackupPresenter> {
}
