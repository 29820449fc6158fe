package com.calvotro.classtable.mvp.contract;

import contract.CourseListPresenter;
import contract.CourseListView;

/**
 * Contract of the course detail pager; its view and presenter are the course list contract's.
 */
public interface ClassDetailContract {

    interface View extends CourseListView {
    }

    interface Presenter extends CourseListPresenter {
    }
}
