package com.calvotro.classtable.mvp.presenter;

import com.calvotro.classtable.mvp.contract.ChooseClassTableContract;

import app.presenter.ChooseClassTablePresenterImpl;

/**
 * The class-table chooser's presenter under the name its screen uses; the work is in
 * {@link ChooseClassTablePresenterImpl}, which the chooser's adapter casts to.
 */
public final class ChooseClassTablePresenter extends ChooseClassTablePresenterImpl {

    public ChooseClassTablePresenter(ChooseClassTableContract.View view) {
        super(view);
    }
}
