/*
 * Presenter contract with no methods of its own, used as ScheduleView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface SchedulePresenter extends Marker {
}
