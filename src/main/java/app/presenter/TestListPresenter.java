package app.presenter;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.Test;
import com.calvotro.classtable.ui.view.SuperSwipeRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.rx.ViewIds;
import app.classtable.query.DateBeforeNowQuery;
import contract.CoursePresenter;
import contract.CourseView;
import app.network.TestService;
import app.classtable.fragment.TestListFragment;
import app.support.rx.outline.SingleOutline;
import app.util.AppUtils;

import java.util.Collection;
import java.util.List;

import l.a.i0;

@e.i(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0016J\b\u0010\b\u001a\u00020\u0006H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\t", d2 = {"Lcom/calvotro/classtable/mvp/presenter/TestListPresenter;",
        "Lcom/calvotro/classtable/mvp/contract/TestListContract$Presenter;", "mView",
        "Lcom/calvotro/classtable/mvp/contract/TestListContract$View;",
        "(Lcom/calvotro/classtable/mvp/contract/TestListContract$View;)V", "getTestList", "", "getTestListFromDb",
        "start", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class TestListPresenter implements CoursePresenter {

    public CourseView v;

    public TestListPresenter(CourseView courseView) {
        if (courseView == null) {
            e.a0.c.i.a("mView");
            throw null;
        }
        this.v = courseView;
    }

    @Override
    public void loadTests() {
        io.reactivex.q tests = SingleOutline.observeOnMainThread(TestService.factory.create()
                        .getTestList(AppUtils.getLang(AppApplication.Companion.getHttpClient()))
                        .a(io.reactivex.schedulers.b.a()).b(TestSaveMapper.INSTANCE).b(io.reactivex.schedulers.b.a()),
                "TestRepository.getTestLi\u2026dSchedulers.mainThread())");
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.a(this.v);
        e.a0.c.i.a(provider, "AndroidLifecycleScopeProvider.from(mView)");
        Object proxy = tests.a(AutoDispose.a(provider));
        e.a0.c.i.a(proxy, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((SingleSubscribeProxy) proxy).a(new io.reactivex.functions.d() {
            @Override
            public void a(Object result) {
                List list = (List) result;
                CourseView view = TestListPresenter.this.v;
                e.a0.c.i.a(list, "it");
                ((TestListFragment) view).showTests(list);
            }
        }, new io.reactivex.functions.d() {
            @Override
            public void a(Object result) {
                Throwable error = (Throwable) result;
                SuperSwipeRefreshLayout layout = (SuperSwipeRefreshLayout) ((TestListFragment) TestListPresenter.this.v)
                        .findCachedView(ViewIds.swipeRefreshLayout);
                e.a0.c.i.a(layout, "swipeRefreshLayout");
                layout.setRefreshing(false);
                error.printStackTrace();
            }
        });
    }

    @Override
    public void loadTestsFromDb() {
        io.reactivex.q tests = AppUtils.querySortedAsSingle(new Test(), "date", i0.ASCENDING, DateBeforeNowQuery.instance)
                .a(io.reactivex.schedulers.b.a());
        e.a0.c.i.a(tests, "Test().querySortedAsSing\u2026bserveOn(Schedulers.io())");
        io.reactivex.q observed = SingleOutline.observeOnMainThread(tests.b(io.reactivex.schedulers.b.a()),
                "TestRepository.getTestLi\u2026dSchedulers.mainThread())");
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.a(this.v);
        e.a0.c.i.a(provider, "AndroidLifecycleScopeProvider.from(mView)");
        Object proxy = observed.a(AutoDispose.a(provider));
        e.a0.c.i.a(proxy, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((SingleSubscribeProxy) proxy).a(new io.reactivex.functions.d() {
            @Override
            public void a(Object result) {
                List list = (List) result;
                CourseView view = TestListPresenter.this.v;
                e.a0.c.i.a(list, "it");
                List copy = e.w.f_2.a((Collection) list);
                ((TestListFragment) view).showTests(copy);
            }
        }, TestErrorHandler.INSTANCE);
    }
}
