/*
 * View contract bound to SettingsPresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface SettingsView extends ScopedLifecycleOwner<SettingsPresenter> {
}
