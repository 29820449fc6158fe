/*
 * Shows exams in a RecyclerView and opens the detail or add screen for them. An ExamPresenter is
 * created in onCreate, and initData asks it to loadExams. showExams receives a list plus an
 * optional selected exam and builds a new adapter from them. Row clicks map adapter positions to
 * exam indices and start the detail screen under request 3001. A successful result sends a
 * "MAIN_ACTION_REFRESH_TEST" broadcast instead of reloading in place. Views are found through a
 * per-fragment cache that onDestroyView empties.
 */
package app.classtable.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.classlist.ui.ExamListAdapter;
import app.presenter.ExamPresenter;
import app.rx.ViewIds;
import app.ui.base.BaseFragment;
import app.ui.util.ItemClickListener;

import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.activity.AddTestActivity;
import com.calvotro.classtable.ui.activity.TestDetailActivity;
import com.elletec.Timetable.R;

import contract.NotePresenter;
import contract.NoteView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.AppUtils;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ExamListFragment extends BaseFragment implements NoteView
{
    /**
     * Mutable copy of the last list passed to showExams. It starts empty, so any non-negative
     * click position before the first load is rejected.
     */
    public List<Exam> examList;
    public ExamListAdapter examListAdapter;
    /**
     * Exam shown above the list, or null. When set, it takes row 1 and pushes each exam down one
     * row.
     */
    public Exam selectedExam;
    /**
     * Created in onCreate. initData casts it to ExamPresenter, and showExams hands it to the
     * adapter.
     */
    public NotePresenter presenter;
    /**
     * Maps view ids to found views; created on the first lookup and emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;

    public ExamListFragment() {
        this.examList = new ArrayList<Exam>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mytest;
    }

    @Override
    public void initEvent() {
        // findCachedViewById returns null when there is no view, and the check then throws, so
        // initEvent needs the view to exist.
        final RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.rvMyList);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvMyList");
        AppUtils.setOnItemClickListener(recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(final int position, final View view) {
                // A null view is rejected with an exception before any position is read.
                if (view == null) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    throw null;
                }
                // Row 0 is skipped, and so is row 1 while a selected exam is shown above the list.
                if (position != 0 && (ExamListFragment.this.selectedExam != null || position <= ExamListFragment.this.examList.size()) && (ExamListFragment.this.selectedExam == null || position <= ExamListFragment.this.examList.size() + 1) && (ExamListFragment.this.selectedExam == null || position != 1)) {
                    // Example with 3 exams: with no selection, positions 1 to 3 give indices 0 to
                    // 2. With a selection, positions 2 to 4 give indices 0 to 2, and position 5
                    // fails the size + 1 bound.
                    final int examPosition = (ExamListFragment.this.selectedExam == null) ? (position - 1) : (position - 2);
                    ExamListFragment.this.logSelectContent("mytest.item");
                    final Fragment fragment = ExamListFragment.this;
                    final Pair[] pairs = new Pair[2];
                    // MODE 0 is also what addExam sends.
                    final Integer mode = 0;
                    pairs[0] = new Pair<>("MODE", mode);
                    pairs[1] = new Pair<>("EXAM_POSITION", examPosition);
                    // startActivityForResult on a detached fragment throws IllegalStateException,
                    // so the click is dropped instead.
                    if (fragment.isAdded()) {
                        final Intent intent = new Intent(fragment.getContext(), TestDetailActivity.class);
                        intent.putExtras(AppUtils.toBundle(pairs));
                        // Request 3001 is the code onActivityResult answers.
                        fragment.startActivityForResult(intent, 3001);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Skipped while detached. The presenter must already exist, which onCreate ensures.
        if (this.isAdded()) {
            final NotePresenter presenter = this.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            ((ExamPresenter) presenter).loadExams();
        }
    }

    @Override
    public void initView() {
        final RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.rvMyList);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvMyList");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // Assigned before super.onCreate, so the presenter exists while the base onCreate runs.
        this.presenter = new ExamPresenter(this);
        super.onCreate(bundle);
    }

    /**
     * Opens the add screen under request 3001, so a successful add also leads to the refresh
     * broadcast. The call is ignored while detached.
     */
    public void addExam() {
        final Pair[] pairs = new Pair[1];
        final Integer mode = 0;
        pairs[0] = new Pair<>("MODE", mode);
        if (this.isAdded()) {
            final Intent intent = new Intent(this.getContext(), AddTestActivity.class);
            intent.putExtras(AppUtils.toBundle(pairs));
            this.startActivityForResult(intent, 3001);
        }
    }

    /**
     * Replaces the list and the selection and builds a new adapter on each call. A null list
     * throws before anything changes.
     */
    public void showExams(final List<? extends Exam> list, final Exam selectedExam) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "list");
            throw null;
        }
        // The copy keeps later changes to the caller's list from reaching the adapter.
        this.examList = CollectionsKt.toMutableList(list);
        this.selectedExam = selectedExam;
        final NotePresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        final List<Exam> examList = this.examList;
        this.examListAdapter = new ExamListAdapter(presenter, examList, selectedExam);
        // After onDestroyView the view is gone and the lookup returns null, so a call arriving
        // then throws here.
        final RecyclerView recyclerView = (RecyclerView)this.findCachedViewById(ViewIds.rvMyList);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvMyList");
        final ExamListAdapter examListAdapter = this.examListAdapter;
        if (examListAdapter != null) {
            recyclerView.setAdapter(examListAdapter);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("examListAdapter");
        throw null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // A successful result goes out as a "MAIN_ACTION_REFRESH_TEST" broadcast, which is skipped
        // when getContext is null while detached. Any other code or result does nothing.
        if (requestCode == 3001 && resultCode == Activity.RESULT_OK) {
            final Context context = this.getContext();
            if (context != null) {
                context.sendBroadcast(new Intent("MAIN_ACTION_REFRESH_TEST"));
            }
        }
    }

    /**
     * Returns the view for an id, searching the fragment's view on a miss and storing the result.
     * With no view it returns null and stores nothing. An id that is not found is stored as null,
     * so each later call searches again.
     */
    public View findCachedViewById(final int n) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View)this._$_findViewCache.get(n);
        if (view == null) {
            final View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(n);
            this._$_findViewCache.put(n, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        final HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
