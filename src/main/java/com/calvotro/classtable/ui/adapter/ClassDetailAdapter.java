package com.calvotro.classtable.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.mvp.contract.ClassDetailContract;
import com.elletec.Timetable.R;

import java.util.List;

/**
 * Pages of the course detail pager: one card a course with its class times and note, a button that
 * adds a test for the course and one that shares the card.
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

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final View viewCard;
        public final TextView textName;
        public final TextView textTime;
        public final TextView textNote;
        public final Button buttonAddTest;
        public final Button buttonShare;

        public ViewHolder(View itemView) {
            super(itemView);
            viewCard = itemView.findViewById(R.id.viewCard);
            textName = itemView.findViewById(R.id.textName);
            textTime = itemView.findViewById(R.id.textTime);
            textNote = itemView.findViewById(R.id.textNote);
            buttonAddTest = itemView.findViewById(R.id.buttonAddTest);
            buttonShare = itemView.findViewById(R.id.buttonShare);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Course course = list.get(position);
        holder.textName.setText(course.getName());
        // One line a class time, over every class of the course.
        StringBuilder times = new StringBuilder();
        for (CourseClass courseClass : course.getCourseClasses()) {
            for (ClassTime time : courseClass.getTimes()) {
                if (times.length() > 0) {
                    times.append('\n');
                }
                times.append(time.formatTime());
            }
        }
        holder.textTime.setText(times);
        String note = course.getNote();
        if (note == null || note.isEmpty()) {
            holder.textNote.setText(R.string.text_no_note);
        } else {
            holder.textNote.setText(note);
        }
        holder.buttonAddTest.setOnClickListener(v -> view.addTest(course.getName()));
        holder.buttonShare.setOnClickListener(v -> view.share(v.getContext().getString(R.string.share_from_text), holder.viewCard));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
