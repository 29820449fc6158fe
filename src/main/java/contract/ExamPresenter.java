/*
 * Presenter contract with no methods of its own, used as ExamView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface ExamPresenter extends Marker {
}
