package app.presenter;

import contract.TodoPresenter;
import contract.TodoView;

/**
 * Keeps no reference to the view; it only rejects null.
 */
public final class TodoStubPresenter implements TodoPresenter {

    public TodoStubPresenter(TodoView todoView) {
        if (todoView == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(todoView, "mView");
            throw null;
        }
    }
}
