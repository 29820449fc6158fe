/*
 * Drives the test list page in two steps. loadTests fetches tests for the app language from the
 * network and TestSaveMapper stores them; on success, loadTestsFromDb reads the upcoming stored
 * tests sorted by date and shows them. Both subscriptions deliver on the main thread and are bound
 * to the view's lifecycle, and the view must be a TestListFragment.
 */
package app.presenter;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.Test;
import com.calvotro.classtable.ui.view.SuperSwipeRefreshLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.rx.ViewIds;
import app.classtable.query.DateAfterNowQuery;
import contract.CoursePresenter;
import contract.CourseView;
import app.network.TestService;
import app.classtable.fragment.TestListFragment;
import app.util.AppUtils;

import java.util.Collection;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Sort;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TestListPresenter implements CoursePresenter {

    public CourseView view;

    public TestListPresenter(CourseView courseView) {
        if (courseView == null) {
            Intrinsics.checkNotNullParameter(courseView, "mView");
            throw null;
        }
        this.view = courseView;
    }

    public void loadTests() {
        // The last observeOn puts both handlers below on the main thread, where touching the
        // fragment's views is allowed.
        Single tests = TestService.factory.createService()
                        .getTestList(AppUtils.getLang(AppApplication.Companion.getContext()))
                        .subscribeOn(Schedulers.io()).map(TestSaveMapper.INSTANCE).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        Object proxy = tests.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                // The fetched tests are stored; the list shows the stored ones by date, as the detail pager does.
                loadTestsFromDb();
            }
        }, new Consumer() {
            @Override
            public void accept(Object result) {
                // On failure, the pull-to-refresh spinner is stopped if the layout still exists,
                // so the page does not stay in a loading state; the stored list is not reloaded.
                Throwable error = (Throwable) result;
                SuperSwipeRefreshLayout layout = (SuperSwipeRefreshLayout) ((TestListFragment) TestListPresenter.this.view)
                        .findCachedView(ViewIds.swipeRefreshLayout);
                if (layout != null) {
                    layout.setRefreshing(false);
                }
                error.printStackTrace();
            }
        });
    }

    /**
     * Can be called alone to show stored tests without a network fetch.
     */
    public void loadTestsFromDb() {
        // Sorts by the "date" field in ascending order and narrows the result with
        // DateAfterNowQuery, whether or not a fetch just happened.
        Single tests = AppUtils.querySortedAsSingle(new Test(), "date", Sort.ASCENDING, DateAfterNowQuery.INSTANCE)
                .observeOn(Schedulers.io());
        Single observed = tests.observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        Object proxy = observed.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                List list = (List) result;
                CourseView view = TestListPresenter.this.view;
                // The query result is copied into a new mutable list before it reaches the
                // fragment.
                List copy = CollectionsKt.toMutableList((Collection) list);
                ((TestListFragment) view).showTests(copy);
            }
        }, TestErrorHandler.INSTANCE);
    }
}
