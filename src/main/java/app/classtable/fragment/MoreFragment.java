package app.classtable.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import app.banner.HonoredView;
import app.presenter.StatisticsPresenter;
import app.ui.base.BaseFragment;

import com.elletec.Timetable.R;

import contract.ScheduleView;

/**
 * Page 3 of the main screen: the class table's statistics (class count and hours a week), the
 * promoted apps sent by the server, and the entry to the settings.
 */
public final class MoreFragment extends BaseFragment implements ScheduleView {
    public StatisticsPresenter presenter;
    /**
     * Shows the promoted apps; null until the view exists.
     */
    public HonoredView honoredView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onCreate(android.os.Bundle bundle) {
        this.presenter = new StatisticsPresenter(this);
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        honoredView = new HonoredView(requireContext());
        ((FrameLayout) findCachedViewById(R.id.honoredContainer)).addView(honoredView);
    }

    @Override
    public void initData() {
        presenter.loadStatistics();
    }

    @Override
    public void initEvent() {
        findCachedViewById(R.id.menuSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logSelectContent("more.settings");
                // Named by class name: the settings screen is declared in the manifest.
                startActivity(new Intent().setClassName(requireContext(),
                        "com.calvotro.classtable.ui.activity.SettingActivity"));
            }
        });
    }

    /**
     * Loads the statistics again, e.g. after the class table changed.
     */
    public void refreshData() {
        if (isAdded() && getView() != null) {
            initData();
        }
    }

    /**
     * The string of the given resource id, in this page's context.
     */
    public String getResString(int resId) {
        return getString(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        honoredView = null;
    }
}
