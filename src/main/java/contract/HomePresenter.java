/*
 * Contract implemented by HomePresenterImpl; it declares no methods of its own.
 */
package contract;

import app.ui.base.Marker;

public interface HomePresenter extends Marker {
}
