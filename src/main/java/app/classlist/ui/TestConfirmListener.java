/*
 * On any dialog button, asks the presenter of the handler's getOuter() object, cast to
 * ExamPresenterImpl, to delete the handler's test.
 */
package app.classlist.ui;

import android.content.DialogInterface;

import app.presenter.ExamPresenterImpl;

public final class TestConfirmListener implements DialogInterface.OnClickListener {
    public final TestDeleteHandler handler;

    public TestConfirmListener(TestDeleteHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((ExamPresenterImpl) this.handler.getOuter().presenter).delete(this.handler.getTest());
    }
}
