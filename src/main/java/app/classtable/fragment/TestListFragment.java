/*
 * Shows tests in two steps: initData first asks the presenter for the stored tests, then starts
 * the spinner and asks for the server's list. showTests receives each result, stops the spinner
 * and swaps the contents of the one list that the adapter shares with the fragment.
 * Pull-to-refresh asks the server again, and tapping a row opens the detail screen with that row's
 * index.
 */
package app.classtable.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter.TestListPresenter;
import app.ui.base.BaseFragment;
import app.util.AppUtils;

import com.calvotro.classtable.data.entity.Test;
import com.calvotro.classtable.ui.activity.TestDetailActivity;
import com.calvotro.classtable.ui.view.SuperSwipeRefreshLayout;
import com.elletec.Timetable.R;

import contract.CourseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The public test list of the tests page: the stored upcoming tests by date, shown again once the
 * server's list is stored; pulling down loads it again. A row opens the test detail pager
 * (mode 1) on its position.
 */
public final class TestListFragment extends BaseFragment implements CourseView {
    public TestListPresenter presenter;
    public final List<Test> tests = new ArrayList<>();
    /**
     * Built around the same list object as tests, so refilling tests in place is enough for the
     * adapter to see new contents.
     */
    public final TestAdapter adapter = new TestAdapter(tests);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test_list;
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        this.presenter = new TestListPresenter(this);
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rvTestList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // initData may run while detached or without a view; it returns then, before any view
        // lookup.
        if (!isAdded() || getView() == null) {
            return;
        }
        // The stored tests are asked for first, so rows can show while the server request runs;
        // the spinner runs until a showTests call.
        presenter.loadTestsFromDb();
        ((SuperSwipeRefreshLayout) findCachedView(R.id.swipeRefreshLayout)).setRefreshing(true);
        presenter.loadTests();
    }

    @Override
    public void initEvent() {
        ((SuperSwipeRefreshLayout) findCachedView(R.id.swipeRefreshLayout))
                .setOnRefreshListener(() -> presenter.loadTests());
        // Only non-negative positions are acted on, so a negative position never reaches the
        // detail screen.
        AppUtils.setOnItemClickListener((RecyclerView) findCachedViewById(R.id.rvTestList), (position, view) -> {
            if (isAdded() && position >= 0) {
                // TEST_POSITION is the row's index in the shown list, passed with mode 1.
                startActivity(new Intent(getContext(), TestDetailActivity.class)
                        .putExtra("MODE", 1).putExtra("TEST_POSITION", position));
            }
        });
    }

    /**
     * Replaces the shown tests and ends the refresh.
     */
    public void showTests(List<? extends Test> list) {
        // Results that arrive after the view is gone are dropped, and the list is left as it was.
        if (getView() == null) {
            return;
        }
        ((SuperSwipeRefreshLayout) findCachedView(R.id.swipeRefreshLayout)).setRefreshing(false);
        // The list is emptied and refilled in place rather than replaced, because the adapter
        // holds this same object.
        tests.clear();
        tests.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * One row a test: its name and date.
     */
    public static final class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestHolder> {
        private final List<Test> data;

        public TestAdapter(List<Test> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public TestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TestHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_test, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TestHolder holder, int position) {
            // Rows read the shared list at bind time, so each rebind shows the list as it is now.
            Test test = data.get(position);
            holder.name.setText(test.getName());
            // A test without a date shows an empty date; otherwise the date and time are formatted
            // in the device's locale.
            holder.date.setText(test.getDate() == null ? null
                    : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(test.getDate()));
        }

        @Override
        public int getItemCount() {
            // One row for each test; an empty list shows no rows.
            return data.size();
        }

        public static final class TestHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final TextView date;

            public TestHolder(View view) {
                super(view);
                this.name = view.findViewById(R.id.textName);
                this.date = view.findViewById(R.id.textDate);
            }
        }
    }
}
