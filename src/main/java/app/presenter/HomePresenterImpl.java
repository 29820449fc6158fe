/*
 * Holds the HomeView in a public field, which TimetableConsumer reads and casts to
 * TimetableFragment.
 */
package app.presenter;

import contract.HomePresenter;
import contract.HomeView;

public final class HomePresenterImpl implements HomePresenter {
    public HomeView view;

    public HomePresenterImpl(@org.jetbrains.annotations.NotNull()
    HomeView mView) {
        super();
        this.view = mView;
    }
}
