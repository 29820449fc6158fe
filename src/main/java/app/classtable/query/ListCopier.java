package app.classtable.query;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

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
        List copy = e.w.f_2.a((Collection) list);
        io.reactivex.plugins.a.a(copy, ExamComparator.INSTANCE);
        return copy;
    }
}
