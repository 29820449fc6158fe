/*
 * Presenter contract with no methods of its own, used as CourseListView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface CourseListPresenter extends Marker {
}
