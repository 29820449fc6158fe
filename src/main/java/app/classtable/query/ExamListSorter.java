/*
 * Sorts a list of exams with ExamComparator into a new mutable copy, as an RxJava Function step,
 * and leaves the order of the input list unchanged.
 */
package app.classtable.query;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ExamListSorter<T, R> implements Function<T, R> {
    public static final ExamListSorter INSTANCE = new ExamListSorter<>();

    public ExamListSorter() {
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        List copy = CollectionsKt.toMutableList((Collection) list);
        CollectionsKt.sortWith(copy, ExamComparator.INSTANCE);
        return copy;
    }
}
