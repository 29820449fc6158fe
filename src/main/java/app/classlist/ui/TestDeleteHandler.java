package app.classlist.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.adapter.ExamDetailAdapter;
import com.calvotro.classtable.ui.activity.DismissOnClickListener;
import com.elletec.Timetable.R;

/**
 * The delete button of an exam card: asks first, and {@link ExamClickListener} deletes the exam
 * through the card adapter's presenter.
 */
public final class TestDeleteHandler implements View.OnClickListener {
    public final ExamDetailAdapter outer;
    public final Exam exam;

    public TestDeleteHandler(ExamDetailAdapter outer, Exam exam) {
        this.outer = outer;
        this.exam = exam;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(v.getContext())
                .setMessage(R.string.exam_delete_message)
                .setPositiveButton(R.string.exam_delete, new ExamClickListener(this))
                .setNegativeButton(android.R.string.cancel, DismissOnClickListener.INSTANCE)
                .show();
    }
}
