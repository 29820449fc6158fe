package contract;

import android.view.View;

import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.data.entity.Test;

import java.util.List;

import app.ui.base.ScopedLifecycleOwner;

/**
 * Exam list view, lifecycle-scoped; shows exams or tests, shares a card and hears of an added test or a deleted exam.
 */
public interface ExamView extends ScopedLifecycleOwner<ExamPresenter> {
	void showExams(List<? extends Exam> list);

	void showTests(List<? extends Test> list);

	void showExamDetail(String id, View shared);

	void addedToMyList();

	void examDeleted();
}
