package app.classtable.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.classtable.query.ClassTimeRepository;
import app.classtable.query.TableIdFilterNextWeek;
import app.classtable.query.NextWeekItemMapper;
import app.classtable.query.WeekListMerger;
import app.presenter.HomePresenterImpl;
import app.presenter.TimetableConsumer;
import app.presenter.TimetableErrorConsumer;
import app.ui.base.BaseFragment;
import app.util.AppUtils;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.TableItem;
import com.calvotro.classtable.ui.activity.ClassDetailActivity;
import com.calvotro.classtable.ui.view.timetable.WeekView;
import com.elletec.Timetable.R;

import contract.HomeView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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
    /**
     * Id of the selected class table.
     */
    public String tableId = "default";
    /**
     * Whether the scroll position shows next week, as last told to the main screen's title.
     */
    private boolean showingNextWeek;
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
        tableId = AppUtils.defaultSharedPreferences(requireContext()).getString("SP_CLASSTABLE_ID", "default");
        tableName = AppUtils.defaultSharedPreferences(requireContext())
                .getString("SP_CLASSTABLE_NAME", getString(R.string.default_class_table_name));
        if (loading != null) {
            loading.dispose();
        }
        Single<List<TableItem>> items = ClassTimeRepository.instance.getTableItems(tableId);
        // With the double-week setting, next week's items follow this week's.
        if (AppUtils.defaultSharedPreferences(requireContext()).getBoolean("WEEK_VIEW_DOUBLE_WEEK_MODE", true)) {
            Single nextWeek = AppUtils.queryAllAsSingle(new ClassTime()).subscribeOn(Schedulers.io())
                    .map(new TableIdFilterNextWeek(tableId)).map(NextWeekItemMapper.INSTANCE);
            items = Single.zip(items, nextWeek, WeekListMerger.INSTANCE);
        }
        loading = items
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TimetableConsumer(presenter), TimetableErrorConsumer.instance);
    }

    /**
     * A class opens the course detail pager; the gap between the weeks scrolls to next week; the
     * main screen's title follows the week in view.
     */
    @Override
    public void initEvent() {
        WeekView weekView = (WeekView) findCachedViewById(R.id.weekView);
        weekView.setLessonClickListener(itemView -> {
            Intent intent = new Intent(getContext(), ClassDetailActivity.class);
            intent.putExtra("COURSE_ID", itemView.getEvent().getCourseId());
            intent.putExtra("TABLE_ID", tableId);
            // The class page handles 4001: an edited course reloads the table.
            Fragment host = getParentFragment() != null ? getParentFragment() : this;
            host.startActivityForResult(intent, 4001);
            return kotlin.Unit.INSTANCE;
        });
        weekView.setOnNextWeekClickListener(() -> scrollToWeek(true));
        View scrollView = findCachedViewById(R.id.hvScrollView);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            View view = findCachedViewById(R.id.hvScrollView);
            if (view == null) {
                return;
            }
            boolean nextWeek = view.getScrollX() + view.getWidth() / 2 > weekView.getWeekSplitEndOffset();
            if (nextWeek != showingNextWeek) {
                showingNextWeek = nextWeek;
                view.getContext().sendBroadcast(new Intent("MAIN_ACTION_NEXT_WEEK_TITLE")
                        .putExtra("MAIN_ACTION_NEXT_WEEK_TITLE", nextWeek));
            }
        });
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
