/*
 * Binds a list of courses to detail cards, one per row, and routes each card's buttons: add test
 * and share go to the contract view with the course name or the card's own view, and delete goes
 * through DeleteCourseAction's confirmation dialog. The list is held as given, not copied, so the
 * owner must notify the adapter after changing it.
 */
package com.calvotro.classtable.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.mvp.contract.ClassDetailContract;
import com.calvotro.classtable.ui.activity.DismissOnClickListener;
import com.elletec.Timetable.R;

import java.util.List;

import app.classlist.ui.CourseDeleteClickListener;

/**
 * Pages of the course detail pager: one card a course with its class times and note, a button that
 * adds a test for the course, one that deletes it (after a confirmation) and one that shares the card.
 */
public final class ClassDetailAdapter extends RecyclerView.Adapter<ClassDetailAdapter.ViewHolder> {
    public final ClassDetailContract.View view;
    public final List<? extends Course> list;
    public final ClassDetailContract.Presenter presenter;

    public ClassDetailAdapter(ClassDetailContract.View view, List<? extends Course> list, ClassDetailContract.Presenter presenter) {
        this.view = view;
        this.list = list;
        this.presenter = presenter;
    }

    /**
     * Looks up the card's views once per inflated row; the holder is then reused for whichever
     * course is bound to it.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final View viewCard;
        public final TextView textName;
        public final TextView textTime;
        public final TextView textNote;
        public final Button buttonAddTest;
        public final Button buttonDelete;
        public final Button buttonShare;

        public ViewHolder(View itemView) {
            super(itemView);
            viewCard = itemView.findViewById(R.id.viewCard);
            textName = itemView.findViewById(R.id.textName);
            textTime = itemView.findViewById(R.id.textTime);
            textNote = itemView.findViewById(R.id.textNote);
            buttonAddTest = itemView.findViewById(R.id.buttonAddTest);
            buttonDelete = itemView.findViewById(R.id.buttonDelete);
            buttonShare = itemView.findViewById(R.id.buttonShare);
        }
    }

    /**
     * The delete button of a course card: asks first, and {@link CourseDeleteClickListener} deletes
     * the course through the owner's presenter.
     */
    public static final class DeleteCourseAction implements View.OnClickListener {
        /**
         * Public, so the confirm listener given this action can reach the course and the owner's
         * presenter.
         */
        public final ClassDetailAdapter owner;
        public final Course course;

        public DeleteCourseAction(ClassDetailAdapter owner, Course course) {
            this.owner = owner;
            this.course = course;
        }

        @Override
        public void onClick(View v) {
            // Built on the clicked view's context; the cancel button goes to the shared
            // DismissOnClickListener.
            new AlertDialog.Builder(v.getContext())
                    .setMessage(R.string.course_delete_message)
                    .setPositiveButton(R.string.exam_delete, new CourseDeleteClickListener(this))
                    .setNegativeButton(android.R.string.cancel, DismissOnClickListener.INSTANCE)
                    .show();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here; RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course course = list.get(position);
        holder.textName.setText(course.getName());
        // One line a class time, over every class of the course.
        StringBuilder times = new StringBuilder();
        // A course without classes or times gets an empty time text.
        for (CourseClass courseClass : course.getCourseClasses()) {
            for (ClassTime time : courseClass.getTimes()) {
                // A newline goes only between entries, so there is none at the end: three times
                // give two line breaks.
                if (times.length() > 0) {
                    times.append('\n');
                }
                times.append(time.formatTime());
            }
        }
        holder.textTime.setText(times);
        String note = course.getNote();
        // Null and empty notes both show the placeholder text.
        if (note == null || note.isEmpty()) {
            holder.textNote.setText(R.string.text_no_note);
        } else {
            holder.textNote.setText(note);
        }
        // Listeners are set again on every bind, so a recycled holder acts on the course it now
        // shows, not the one it held before.
        holder.buttonAddTest.setOnClickListener(v -> view.addTest(course.getName()));
        holder.buttonDelete.setOnClickListener(new DeleteCourseAction(this, course));
        // Passes the card view itself along with the share text.
        holder.buttonShare.setOnClickListener(v -> view.share(v.getContext().getString(R.string.share_from_text), holder.viewCard));
    }

    @Override
    public int getItemCount() {
        // Follows the list's current size.
        return list.size();
    }
}
