package app.classtable.query;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Reduces the query result list to the single value e.w.f_2.b derives from it.
 */
public final class FirstClassTableMapper<T, R> implements Function<T, R> {
    public static final FirstClassTableMapper INSTANCE = new FirstClassTableMapper<>();

    public FirstClassTableMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        return e.w.f_2.b(list);
    }
}
