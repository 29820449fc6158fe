/*
 * Presenter contract with no methods of its own, used as ScoreView's presenter type.
 */
package contract;

import app.ui.base.Marker;

public interface ScorePresenter extends Marker {
}
