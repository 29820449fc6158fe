/*
 * Zip combiner that pairs the parsed history list with the news list, history first, for
 * TodayPresenter.
 */
package app.presenter;

import io.reactivex.functions.BiFunction;
import kotlin.Pair;

public final class HistoryNewsZipper<T1, T2, R> implements BiFunction<T1, T2, R> {
    public static final HistoryNewsZipper instance = new HistoryNewsZipper<>();

    public R apply(T1 history, T2 news) {
        return (R) new Pair(history, news);
    }
}
