/*
 * Presenter contract with no methods of its own, used as TimetableView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface TimetablePresenter extends Marker {
}
