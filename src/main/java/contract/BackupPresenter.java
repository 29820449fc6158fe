/*
 * Contract implemented by BackupPresenterImpl; it declares no methods of its own.
 */
package contract;

import app.ui.base.Marker;

public interface BackupPresenter extends Marker {
}
