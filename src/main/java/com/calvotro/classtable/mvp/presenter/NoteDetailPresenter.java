package com.calvotro.classtable.mvp.presenter;

import com.calvotro.classtable.mvp.contract.NoteDetailContract;

/**
 * Presenter of the note detail screen.
 */
public final class NoteDetailPresenter implements NoteDetailContract.Presenter {

    public NoteDetailPresenter(NoteDetailContract.View view) {
    }
}
