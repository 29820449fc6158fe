package app.presenter;

import android.widget.TextView;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.ClassTime;
import com.elletec.Timetable.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Arrays;

import app.rx.ViewIds;
import app.classtable.query.TableIdFilter;
import contract.SchedulePresenter;
import contract.ScheduleView;
import app.classtable.fragment.MoreFragment;
import app.support.rx.outline.SingleOutline;
import app.util.AppUtils;

@e.i(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\b", d2 = {"Lcom/calvotro/classtable/mvp/presenter/MorePresenter;",
        "Lcom/calvotro/classtable/mvp/contract/MoreContract$Presenter;", "mView",
        "Lcom/calvotro/classtable/mvp/contract/MoreContract$View;",
        "(Lcom/calvotro/classtable/mvp/contract/MoreContract$View;)V", "getStatistics", "", "start", "app_xiaomiRelease"}, mv = {1,
        1, 16})
public final class StatisticsPresenter implements SchedulePresenter {

    public ScheduleView v;

    public StatisticsPresenter(ScheduleView scheduleView) {
        if (scheduleView == null) {
            e.a0.c.i.a("mView");
            throw null;
        }
        this.v = scheduleView;
    }

    @Override
    public void loadStatistics() {
        String tableId = AppUtils.defaultSharedPreferences(AppApplication.Companion.getHttpClient()).getString(
                "SP_CLASSTABLE_ID", "default");
        if (tableId == null) {
            e.a0.c.i.a();
            throw null;
        }
        e.a0.c.i.a(tableId, "AppApplication.applicati\u2026    \"default\"\n        )!!");
        if (tableId == null) {
            e.a0.c.i.a("tableId");
            throw null;
        }
        io.reactivex.q classTimes = AppUtils.queryAllAsSingle(new ClassTime())
                .a(io.reactivex.schedulers.b.a())
                .b(new TableIdFilter(tableId));
        e.a0.c.i.a(classTimes, "ClassTime().queryAllAsSi\u2026filterList)\n            }");
        io.reactivex.q statistics = SingleOutline.observeOnMainThread(
                classTimes.b(io.reactivex.schedulers.b.a()).b(StatisticsMapper.INSTANCE),
                "ClassTimeRepository.getT\u2026dSchedulers.mainThread())");
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.a(this.v);
        e.a0.c.i.a(provider, "AndroidLifecycleScopeProvider.from(mView)");
        Object proxy = statistics.a(AutoDispose.a(provider));
        e.a0.c.i.a(proxy, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((SingleSubscribeProxy) proxy).a(new io.reactivex.functions.d() {
            @Override
            public void a(Object result) {
                e.l_2 pair = (e.l_2) result;
                ScheduleView view = StatisticsPresenter.this.v;
                int classCount = ((Number) pair.f).intValue();
                int minutes = ((Number) pair.g_4).intValue();
                MoreFragment fragment = (MoreFragment) view;
                TextView textClassCount = (TextView) fragment.findCachedView(ViewIds.textClassCount);
                e.a0.c.i.a(textClassCount, "textClassCount");
                textClassCount.setText(String.valueOf(classCount));
                Object[] args = {(float) minutes / 60};
                String hours = String.format("%.1f", Arrays.copyOf(args, args.length));
                e.a0.c.i.a(hours, "java.lang.String.format(format, *args)");
                TextView textTimeCount = (TextView) fragment.findCachedView(ViewIds.textTimeCount);
                e.a0.c.i.a(textTimeCount, "textTimeCount");
                textTimeCount.setText(hours + fragment.getResString(R.string.text_hour));
            }
        }, StatisticsErrorHandler.INSTANCE);
    }
}
