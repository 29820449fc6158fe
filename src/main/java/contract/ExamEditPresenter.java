/*
 * Presenter contract with no methods of its own, used as ExamEditView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface ExamEditPresenter extends Marker {
}
