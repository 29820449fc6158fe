package app.classtable.query;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Applies ExamComparator to a list derived from the input and returns that list.
 */
public final class ListCopier<T, R> implements Function<T, R> {
    public static final ListCopier INSTANCE = new ListCopier<>();

    public ListCopier() {
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        List copy = CollectionsKt.toMutableList((Collection) list);
        CollectionsKt.sortWith(copy, ExamComparator.INSTANCE);
        return copy;
    }
}
