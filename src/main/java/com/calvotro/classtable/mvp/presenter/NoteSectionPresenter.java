package com.calvotro.classtable.mvp.presenter;

import com.calvotro.classtable.mvp.contract.NoteSectionContract;

/**
 * Presenter of the note section list screen; it holds its view.
 */
public final class NoteSectionPresenter implements NoteSectionContract.Presenter {
    public NoteSectionContract.View view;

    public NoteSectionPresenter(NoteSectionContract.View view) {
        this.view = view;
    }
}
