package com.calvotro.classtable.mvp.contract;

import contract.TimetablePresenter;
import contract.TimetableView;

/**
 * Contract of the class-table chooser. Its view and presenter are the timetable contract's, so the
 * chooser's adapter can take the same presenter.
 */
public interface ChooseClassTableContract {

    interface View extends TimetableView {
    }

    interface Presenter extends TimetablePresenter {
    }
}
