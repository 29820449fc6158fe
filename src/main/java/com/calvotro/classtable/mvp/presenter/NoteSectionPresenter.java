package com.calvotro.classtable.mvp.presenter;

import com.calvotro.classtable.mvp.contract.NoteSectionContract;

/**
 * Presenter of the note section list screen.
 */
public final class NoteSectionPresenter implements NoteSectionContract.Presenter {

    public NoteSectionPresenter(NoteSectionContract.View view) {
    }
}
