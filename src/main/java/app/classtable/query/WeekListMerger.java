/*
 * Rx combiner joining the this-week and next-week lists into one new mutable list, this week's
 * elements first; neither input is modified, and an empty input adds nothing.
 */
package app.classtable.query;

import io.reactivex.functions.BiFunction;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.List;

/**
 * 合并本周与下周的列表
 */
public final class WeekListMerger<T1, T2, R> implements BiFunction {

    public static final WeekListMerger INSTANCE = new WeekListMerger<>();

    @Override
    public Object apply(Object o1, Object o2) {
        List listThisWeek = (List) o1;
        List listNextWeek = (List) o2;

        return CollectionsKt.toMutableList((Collection) CollectionsKt.plus((Collection) listThisWeek, (Iterable) listNextWeek));
    }
}
