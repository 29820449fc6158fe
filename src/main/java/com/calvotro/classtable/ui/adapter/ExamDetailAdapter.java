/*
 * Binds a list of exams to pager cards. onCreateViewHolder inflates item_exam_detail, the
 * ViewHolder looks up its views once, and onBindViewHolder fills them from the exam at the
 * position. The adapter holds the list it is given, and getItemCount reads its size, so later
 * changes to that list show only after RecyclerView is notified. The view field receives share
 * taps and TestDeleteHandler receives delete taps.
 */
package com.calvotro.classtable.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.data.entity.Exam;
import com.elletec.Timetable.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.List;

import app.classlist.ui.TestDeleteHandler;
import app.ui.util.DateUtils;
import contract.ExamPresenter;
import contract.ExamView;

/**
 * Pages of the exam detail pager: one card an exam with its date, place and the days left, a
 * button that deletes the exam (after a confirmation) and one that shares the card.
 */
public final class ExamDetailAdapter extends RecyclerView.Adapter<ExamDetailAdapter.ViewHolder> {
    public final ExamView view;
    public final List<? extends Exam> exams;
    public final ExamPresenter presenter;

    public ExamDetailAdapter(ExamView view, List<? extends Exam> exams, ExamPresenter presenter) {
        this.view = view;
        this.exams = exams;
        this.presenter = presenter;
    }

    /**
     * Looks up each child view once per inflated card, so rebinding a recycled card does not
     * search the view tree again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final View viewCard;
        public final TextView textName;
        public final TextView textTime;
        public final TextView textPlace;
        public final TextView textCountdown;
        public final Button buttonDelete;
        public final Button buttonShare;

        public ViewHolder(View itemView) {
            super(itemView);
            viewCard = itemView.findViewById(R.id.viewCard);
            textName = itemView.findViewById(R.id.textName);
            textTime = itemView.findViewById(R.id.textTime);
            textPlace = itemView.findViewById(R.id.textPlace);
            textCountdown = itemView.findViewById(R.id.textCountdown);
            buttonDelete = itemView.findViewById(R.id.buttonDelete);
            buttonShare = itemView.findViewById(R.id.buttonShare);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; the parent is
        // passed only so the layout's root params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Exam exam = exams.get(position);
        holder.textName.setText(exam.getName());
        holder.textTime.setText(DateUtils.reformatDate(exam.getLocalDateTime()));
        holder.textPlace.setText(exam.getPlace());
        // The difference is positive when the exam lies after today. For example, today the 10th
        // and an exam on the 13th give 3, which picks the plural form and fills in 3. An exam
        // today gives 0, and a past exam gives a negative count.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), exam.getLocalDate());
        if (days > 0) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            holder.textCountdown.setText(holder.itemView.getResources().getQuantityString(R.plurals.exam_days_left, (int) days, (int) days));
        } else if (days == 0) {
            holder.textCountdown.setText(R.string.exam_today);
        } else {
            holder.textCountdown.setText(R.string.exam_finished);
        }
        // Listeners are set again on each bind, so a recycled card's buttons act on the exam now
        // shown in it.
        holder.buttonDelete.setOnClickListener(new TestDeleteHandler(this, exam));
        // The card view itself goes with the share text, so the receiver can work from what the
        // card shows.
        holder.buttonShare.setOnClickListener(v -> view.showExamDetail(v.getContext().getString(R.string.share_from_text), holder.viewCard));
    }

    @Override
    public int getItemCount() {
        return exams.size();
    }
}
