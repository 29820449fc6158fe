/*
 * View contract bound to NotePresenter through ScopedLifecycleOwner, adding no methods.
 */
package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface NoteView extends ScopedLifecycleOwner<NotePresenter> {
}
