package contract;

import app.ui.base.ScopedLifecycleOwner;

/**
 * Contract of the today screen: the view shows history and news, the presenter loads them.
 */
public interface TodayContract {

    /**
     * Lifecycle-scoped view for the today screen, bound to a TodayContract.Presenter.
     */
    interface View extends ScopedLifecycleOwner<Presenter> {
    }

    /**
     * Presenter for the today screen; the history list's reload button reaches it as an
     * ExamDetailPresenter.
     */
    interface Presenter extends ExamDetailPresenter {
    }
}
