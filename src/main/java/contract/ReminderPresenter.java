/*
 * Presenter contract with no methods of its own, used as ReminderView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface ReminderPresenter extends Marker {
}
