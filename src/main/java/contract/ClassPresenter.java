/*
 * Contract implemented by ClassPresenterImpl; it declares no methods of its own.
 */
package contract;

import app.ui.base.Marker;

public interface ClassPresenter extends Marker {
}
