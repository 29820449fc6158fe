/*
 * Computes class statistics for the selected timetable and writes them into the more page. The
 * table id comes from preferences, stored class times are loaded off the main thread and filtered
 * by that id, and StatisticsMapper reduces them to a count and a minute total. A main-thread
 * callback then fills two text views. The constructor's view must be a MoreFragment that is also a
 * lifecycle owner.
 */
package app.presenter;

import android.widget.TextView;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.ClassTime;
import com.elletec.Timetable.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Arrays;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.rx.ViewIds;
import app.classtable.query.TableIdFilter;
import contract.SchedulePresenter;
import contract.ScheduleView;
import app.classtable.fragment.MoreFragment;
import app.util.AppUtils;

public final class StatisticsPresenter implements SchedulePresenter {

    public ScheduleView view;

    public StatisticsPresenter(ScheduleView scheduleView) {
        if (scheduleView == null) {
            Intrinsics.checkNotNullParameter(scheduleView, "mView");
            throw null;
        }
        this.view = scheduleView;
    }

    public void loadStatistics() {
        // The id falls back to "default" when none is stored, and it decides which class times are
        // counted.
        String tableId = AppUtils.defaultSharedPreferences(AppApplication.Companion.getContext()).getString(
                "SP_CLASSTABLE_ID", "default");
        if (tableId == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Single classTimes = AppUtils.queryAllAsSingle(new ClassTime())
                .subscribeOn(Schedulers.io())
                .map(new TableIdFilter(tableId));
        Single statistics = classTimes.observeOn(Schedulers.io()).map(StatisticsMapper.INSTANCE)
                .observeOn(AndroidSchedulers.mainThread());
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        // The subscription is bound to the view's lifecycle through AutoDispose, so it is disposed
        // when that lifecycle ends.
        Object proxy = statistics.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                Pair pair = (Pair) result;
                ScheduleView view = StatisticsPresenter.this.view;
                // The first value is the class entry count and the second is the total minutes, as
                // StatisticsMapper builds them.
                int classCount = ((Number) pair.getFirst()).intValue();
                int minutes = ((Number) pair.getSecond()).intValue();
                MoreFragment fragment = (MoreFragment) view;
                TextView textClassCount = (TextView) fragment.findCachedView(ViewIds.textClassCount);
                // The page's view is gone once it is destroyed; the counts are then dropped.
                if (textClassCount == null) {
                    return;
                }
                textClassCount.setText(String.valueOf(classCount));
                // Minutes become hours with one decimal; for example, 90 minutes give "1.5".
                // String.format uses the default locale, so the separator may be a comma.
                Object[] args = {(float) minutes / 60};
                String hours = String.format("%.1f", Arrays.copyOf(args, args.length));
                TextView textTimeCount = (TextView) fragment.findCachedView(ViewIds.textTimeCount);
                // The hour label string is appended directly after the number.
                textTimeCount.setText(hours + fragment.getResString(R.string.text_hour));
            }
        }, StatisticsErrorHandler.INSTANCE);
    }
}
