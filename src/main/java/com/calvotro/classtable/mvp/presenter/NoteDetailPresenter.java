package com.calvotro.classtable.mvp.presenter;

import com.calvotro.classtable.mvp.contract.NoteDetailContract;

/**
 * Presenter of the note detail screen; it holds its view.
 */
public final class NoteDetailPresenter implements NoteDetailContract.Presenter {
    public NoteDetailContract.View view;

    public NoteDetailPresenter(NoteDetailContract.View view) {
        this.view = view;
    }
}
