package app.presenter;

import contract.TodoPresenter;
import contract.TodoView;

/**
 * Keeps no reference to the view; it only rejects null.
 */
public final class ScheduleStubPresenter implements TodoPresenter {

    public ScheduleStubPresenter(TodoView todoView) {
        if (todoView == null) {
            e.a0.c.i.a("mView");
            throw null;
        }
    }
}
