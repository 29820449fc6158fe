/*
 * View contract bound to ScorePresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface ScoreView extends ScopedLifecycleOwner<ScorePresenter> {
}
