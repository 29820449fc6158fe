/*
 * Presenter contract with no methods of its own, used as CourseView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface CoursePresenter extends Marker {
}
