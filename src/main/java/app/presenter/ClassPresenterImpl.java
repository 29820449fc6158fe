/*
 * Empty ClassPresenter implementation that holds no state and adds no methods.
 */
package app.presenter;

import contract.ClassPresenter;
import contract.ClassView;

public final class ClassPresenterImpl implements ClassPresenter {

    public ClassPresenterImpl(@org.jetbrains.annotations.NotNull()
    ClassView mView) {
        super();
    }
}
