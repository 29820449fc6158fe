package app.classtable.fragment;

import android.view.View;

import app.classtable.query.ClassTimeRepository;
import app.presenter.HomePresenterImpl;
import app.presenter.TimetableConsumer;
import app.presenter.TimetableErrorConsumer;
import app.ui.base.BaseFragment;
import app.util.AppUtils;

import com.calvotro.classtable.data.entity.TableItem;
import com.elletec.Timetable.R;

import contract.HomeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The class table as a week view, the first view of the class page: the classes of the selected
 * table this week (and next week, with the double-week setting), under the header of dates and
 * beside the hour column.
 */
public final class TimetableFragment extends BaseFragment implements HomeView {
    public HomePresenterImpl presenter = new HomePresenterImpl(this);
    /**
     * Items shown in the week view, set by TimetableConsumer.
     */
    public List<TableItem> courseItems = new ArrayList<>();
    /**
     * Name of the selected class table, used as the title of a shared picture.
     */
    public String tableName = "";
    private Disposable loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timetable;
    }

    @Override
    public void initView() {
    }

    /**
     * Loads the selected table's class times into the week view.
     */
    @Override
    public void initData() {
        if (!isAdded() || getView() == null) {
            return;
        }
        String tableId = AppUtils.defaultSharedPreferences(requireContext()).getString("SP_CLASSTABLE_ID", "default");
        tableName = AppUtils.defaultSharedPreferences(requireContext())
                .getString("SP_CLASSTABLE_NAME", getString(R.string.default_class_table_name));
        if (loading != null) {
            loading.dispose();
        }
        loading = ClassTimeRepository.instance.getTableItems(tableId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimetableConsumer(presenter), TimetableErrorConsumer.instance);
    }

    @Override
    public void initEvent() {
    }

    /**
     * Scrolls the week view to the second week, with an animation when animated is set; the
     * spring at the edges is off during the scroll and on again afterwards.
     */
    public void scrollToWeek(boolean animated) {
        View scrollView = findCachedViewById(R.id.hvScrollView);
        if (scrollView == null) {
            return;
        }
        scrollView.post(new ScrollToWeekRunnable(this, animated));
        scrollView.postDelayed(new EnableSpringRunnable(this), 500L);
    }

    @Override
    public void onDestroyView() {
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
        super.onDestroyView();
    }
}
