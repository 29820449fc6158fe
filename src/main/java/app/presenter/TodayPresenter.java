/*
 * Presenter for the today screen, with two loads. getHistoryAndNews fetches today's history from
 * the server, parsing and caching it through HistoryJsonParser, together with the first news page.
 * It zips the two, so the view gets both only when both requests succeed. getHistoryFromDb reads
 * saved History entries matching TodayDateQuery, sorted by id, and installs a new
 * HistoryListAdapter. Both subscriptions deliver on the main thread and are bound to the view's
 * lifecycle through AutoDispose.
 */
package app.presenter;

import android.content.Context;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.History;
import com.calvotro.clover_app.models.CSNewsModel;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.classlist.ui.HistoryListAdapter;
import app.classtable.fragment.TodayFragment;
import app.classtable.query.TodayDateQuery;
import app.network.HistoryRepository;
import app.network.NewsService;
import app.rx.ViewIds;
import app.util.AppUtils;
import contract.TodayContract;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Sort;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TodayPresenter implements TodayContract.Presenter {
    /**
     * This serves as the AutoDispose lifecycle scope. Both success callbacks also cast it to
     * TodayFragment, so any other View implementation fails there.
     */
    public TodayContract.View mView;

    public TodayPresenter(TodayContract.View mView) {
        this.mView = mView;
    }

    public void getHistoryAndNews() {
        String lang = AppUtils.getLang(AppApplication.Companion.getContext());

        // Map the device country to the script-based locale tag expected by the server
        Context context = AppApplication.Companion.getContext();
        Resources resources = context.getResources();
        Locale locale = resources.getConfiguration().locale;
        String country = locale.getCountry();
        String localeTag;
        // Hong Kong or Taiwan gets zh-Hant. Any other country, including an empty country code,
        // falls back to en.
        if ("CN".equals(country)) {
            localeTag = "zh-Hans";
        } else if ("HK".equals(country) || "TW".equals(country)) {
            localeTag = "zh-Hant";
        } else {
            localeTag = "en";
        }

        // The history call runs on io, and the parser that also saves every entry runs there too,
        // off the main thread.
        Single<ArrayList<Map<String, String>>> historySingle = HistoryRepository.Companion
                .getFactory()
                .listHistory(MapsKt.mapOf(
                        new Pair[]{
                                new Pair("lang", lang),
                                new Pair("locale", localeTag),
                                new Pair("vendor", "xiaomi"),
                                new Pair("app_ver", String.valueOf(15))
                        }))
                .subscribeOn(Schedulers.io())
                .map(HistoryJsonParser.instance);

        // zip emits only when both the history and news calls succeed. If either fails, only
        // HistoryErrorLogger runs and nothing is shown. Results move to the main thread because
        // the callback updates views.
        Single<Pair<ArrayList<Map<String, String>>, List<CSNewsModel>>> zipResponse = Single
                .zip(
                        historySingle,
                        NewsService
                                .factory
                                .createService()
                                .listNews(AppUtils.getLang(AppApplication.Companion.getContext()), MapsKt.mapOf(
                                        new Pair("page", "1"),
                                        new Pair("app_ver", "36"),
                                        new Pair("ver", "android"))
                                ),
                        HistoryNewsZipper.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Binding to the view's lifecycle disposes the subscription when that lifecycle ends, so
        // the callback does not reach a destroyed fragment.
        Object proxy = zipResponse.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mView)));

        ((SingleSubscribeProxy) proxy).subscribe(new Consumer<Pair<ArrayList<Map<String, String>>, List<CSNewsModel>>>() {
            public void accept(Pair<ArrayList<Map<String, String>>, List<CSNewsModel>> it) {
                ((TodayFragment) mView).showHistoryAndNews(it);
            }
        }, HistoryErrorLogger.instance);

    }

    public void getHistoryFromDb() {
        // Ids are the date key plus index as text, so ascending order is textual: for a key K, K10
        // sorts before K2.
        Single<List<History>> single = AppUtils.querySortedAsSingle(
                new History(),
                "id",
                Sort.ASCENDING,
                TodayDateQuery.INSTANCE
        ).observeOn(Schedulers.io());

        // Mapping happens on io. The result then switches to the main thread because the callback
        // builds an adapter and touches the RecyclerView.
        Single<ArrayList<Map<String, String>>> mapped = single.subscribeOn(Schedulers.io())
                .map(HistoryToMapsMapper.instance)
                .observeOn(AndroidSchedulers.mainThread());


        Object proxy = mapped.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mView)));

        ((SingleSubscribeProxy) proxy).subscribe(
                new Consumer<ArrayList<Map<String, String>>>() {
                    public void accept(ArrayList<Map<String, String>> maps) {
                        TodayFragment fragment = (TodayFragment) mView;
                        // This must be assigned before the adapter is built, since the adapter
                        // receives fragment.historyItems. newsList is whatever the fragment
                        // currently holds.
                        fragment.historyItems = maps;
                        Context context = fragment.getContext();
                        // A fragment without a context, such as one not attached, makes this throw
                        // a NullPointerException instead of building the adapter.
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }
                        fragment.adapter = new HistoryListAdapter(
                                context,
                                fragment.getPresenter(),
                                fragment.historyItems,
                                fragment.newsList
                        );

                        // Each load replaces the RecyclerView's adapter with a fresh one.
                        RecyclerView recyclerView = (RecyclerView) fragment._$_findCachedViewById(ViewIds.rvHistory);
                        recyclerView.setAdapter(fragment.adapter);
                    }
                },
                HistoryListErrorLogger.instance
        );

    }
}
