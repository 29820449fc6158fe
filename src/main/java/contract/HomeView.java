/*
 * View contract bound to HomePresenter; HomePresenterImpl keeps one in its view field.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface HomeView extends ScopedLifecycleOwner<HomePresenter> {
}
