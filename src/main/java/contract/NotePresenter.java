/*
 * Presenter contract with no methods of its own, used as NoteView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface NotePresenter extends Marker {
}
