/*
 * Contract implemented by AddClassPresenterImpl; it declares no methods of its own.
 */
package contract;

import app.ui.base.Marker;

public interface AddClassPresenter extends Marker {
}
