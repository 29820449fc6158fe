package app.classtable.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.classlist.ui.ClassListAdapter;
import app.presenter.ClassListPresenter;
import app.swiperefresh.SectionHeaderDecoration;
import app.ui.base.BaseFragment;
import app.util.AppUtils;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.ui.activity.AddClassActivity;
import com.elletec.Timetable.R;

import contract.ClassView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

/**
 * The class table as a list, the other view of the class page: every class time of the selected
 * table under a header per weekday, with an add button when there are none.
 */
public final class ClassListFragment extends BaseFragment
        implements ClassView, SectionHeaderDecoration.SectionCallback, SectionProvider {
    public final List<ClassTime> classTimes = new ArrayList<>();
    public ClassListPresenter presenter;
    public ClassListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_list;
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        this.presenter = new ClassListPresenter(this);
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rvClassList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ClassListAdapter(presenter, classTimes);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SectionHeaderDecoration(requireContext(), this));
    }

    /**
     * The weekday of a class time; the item after the last one (footer or empty view) is a
     * section of its own.
     */
    @Override
    public int getSectionId(int position) {
        return position == classTimes.size() ? 0 : classTimes.get(position).getDayOfWeek();
    }

    @Override
    public String getSectionTitle(int position) {
        int day = getSectionId(position);
        return day >= 1 && day <= 7 ? DayOfWeek.of(day).getDisplayName(TextStyle.FULL, Locale.getDefault()) : "";
    }

    @Override
    public void initData() {
        if (isAdded() && getView() != null) {
            presenter.loadClasses();
        }
    }

    @Override
    public void initEvent() {
    }

    /**
     * Replaces the listed class times.
     */
    public void showClasses(List<ClassTime> list) {
        classTimes.clear();
        classTimes.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the add-class screen for the selected table; its result reaches the class page, which
     * reloads the table.
     */
    public void onAddClassClick() {
        if (!isAdded()) {
            return;
        }
        String tableId = AppUtils.defaultSharedPreferences(requireContext()).getString("SP_CLASSTABLE_ID", "default");
        Intent intent = new Intent(getContext(), AddClassActivity.class);
        intent.putExtra("MODE", 0);
        intent.putExtra("CLASSTABLE_ID", tableId);
        Fragment host = getParentFragment() != null ? getParentFragment() : this;
        host.startActivityForResult(intent, 4001);
    }
}
