/*
 * Binds public tests to pager cards that show each test's name and formatted date, with a button
 * that adds the test to the user's list. The adapter holds the list it is given, and getItemCount
 * reads its size. Taps go straight to the presenter.
 */
package com.calvotro.classtable.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.data.entity.Test;
import com.elletec.Timetable.R;

import java.util.List;

import app.presenter.TestPresenterImpl;
import app.ui.util.DateUtils;
import contract.ExamPresenter;
import contract.ExamView;

/**
 * Pages of the public test pager: one card a test with its date and a button that adds it to my
 * exams. The toolbar shares the card.
 */
public final class TestDetailAdapter extends RecyclerView.Adapter<TestDetailAdapter.ViewHolder> {
    public final List<? extends Test> tests;
    public final ExamPresenter presenter;

    public TestDetailAdapter(ExamView view, List<? extends Test> tests, ExamPresenter presenter) {
        this.tests = tests;
        this.presenter = presenter;
    }

    /**
     * Holds the card's views, looked up once per inflated item.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView textName;
        public final TextView textTime;
        public final Button buttonAddToMyList;

        public ViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.textName);
            textTime = itemView.findViewById(R.id.textTime);
            buttonAddToMyList = itemView.findViewById(R.id.buttonAddToMyList);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Test test = tests.get(position);
        holder.textName.setText(test.getName());
        holder.textTime.setText(DateUtils.reformatDate(test.getDate()));
        // The presenter must be a TestPresenterImpl, or this cast throws ClassCastException on the
        // first tap. The listener is reset on each bind, so it always adds the test now shown.
        holder.buttonAddToMyList.setOnClickListener(v -> ((TestPresenterImpl) presenter).addToMyList(test));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }
}
