/*
 * Dialog button listener that deletes an exam: it takes the exam and the presenter from its
 * TestDeleteHandler and passes the exam to the presenter's delete action, so the presenter must be
 * a TestPresenterImpl.
 */
package app.classlist.ui;

import android.content.DialogInterface;

import com.calvotro.classtable.data.entity.Exam;

import app.presenter.TestPresenterImpl;
import contract.ExamPresenter;

public final class ExamClickListener implements DialogInterface.OnClickListener {
    public final TestDeleteHandler source;

    public ExamClickListener(TestDeleteHandler handler) {
        this.source = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ExamPresenter presenter = source.outer.presenter;
        Exam exam = source.exam;
        ((TestPresenterImpl) presenter).onDeleteExamClick(exam);
    }
}
