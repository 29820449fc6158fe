/*
 * Presenter contract with no methods of its own, used as ExamDetailView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface ExamDetailPresenter extends Marker {
}
