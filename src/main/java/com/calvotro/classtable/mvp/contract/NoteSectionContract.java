package com.calvotro.classtable.mvp.contract;

/**
 * Contract of the note section list screen.
 */
public interface NoteSectionContract {

    interface View {
    }

    interface Presenter {
    }
}
