package com.calvotro.classtable.mvp.contract;

/**
 * Contract of the note detail screen.
 */
public interface NoteDetailContract {

    interface View {
    }

    interface Presenter {
    }
}
