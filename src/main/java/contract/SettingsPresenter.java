/*
 * Presenter contract with no methods of its own, used as SettingsView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface SettingsPresenter extends Marker {
}
