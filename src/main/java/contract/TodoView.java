package contract;

import app.ui.base.ScopedLifecycleOwner;

public interface TodoView extends ScopedLifecycleOwner<TodoPresenter> {
}
