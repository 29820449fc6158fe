package app.classtable.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.classlist.ui.HistoryListAdapter;
import app.presenter.TodayPresenter;
import app.ui.base.BaseFragment;

import com.calvotro.clover_app.models.CSNewsModel;
import com.elletec.Timetable.R;

import contract.TodayContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Pair;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Page 2 of the main screen: today's date above the list of what happened on this day in history,
 * with the news strip in the list header. Stored history shows first; the server's answer
 * replaces it when it arrives.
 */
public final class TodayFragment extends BaseFragment implements TodayContract.View {
    public ArrayList<Map<String, String>> historyItems = new ArrayList<>();
    public HistoryListAdapter adapter;
    public List<CSNewsModel> newsList = new ArrayList<>();
    public TodayPresenter presenter = new TodayPresenter(this);
    /**
     * Set by the main screen once today has been shared from this page.
     */
    public boolean hasShared;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rvHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        showDate();
    }

    @Override
    public void initData() {
        presenter.getHistoryFromDb();
        presenter.getHistoryAndNews();
    }

    @Override
    public void initEvent() {
    }

    public TodayPresenter getPresenter() {
        return presenter;
    }

    /**
     * Writes today's day of month, weekday and month into the date header.
     */
    private void showDate() {
        LocalDate today = LocalDate.now();
        ((TextView) findCachedViewById(R.id.textDay)).setText(String.valueOf(today.getDayOfMonth()));
        ((TextView) findCachedViewById(R.id.textWeekday))
                .setText(today.format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault())));
        ((TextView) findCachedViewById(R.id.textMonth))
                .setText(today.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())));
    }

    /**
     * Shows the server's history entries of today with its news list.
     */
    public void showHistoryAndNews(Pair<ArrayList<Map<String, String>>, List<CSNewsModel>> historyAndNews) {
        if (getContext() == null || getView() == null) {
            return;
        }
        historyItems = historyAndNews.getFirst();
        newsList = historyAndNews.getSecond();
        adapter = new HistoryListAdapter(getContext(), presenter, historyItems, newsList);
        ((RecyclerView) findCachedViewById(R.id.rvHistory)).setAdapter(adapter);
    }

    /**
     * Shows today's date again and asks the server for history and news.
     */
    public void refreshData() {
        if (getView() == null) {
            return;
        }
        showDate();
        presenter.getHistoryAndNews();
    }
}
