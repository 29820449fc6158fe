/*
 * View contract bound to ExamEditPresenter that shows one Exam and has a viewFinish callback.
 */
package contract;

import com.calvotro.classtable.data.entity.Exam;

import app.ui.base.ScopedLifecycleOwner;

public interface ExamEditView extends ScopedLifecycleOwner<ExamEditPresenter> {
	void showExam(Exam exam);

	void viewFinish();
}
