package app.classtable.query;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Reduces the query result list to its first element; an empty list throws
 * NoSuchElementException.
 */
public final class FirstClassTableMapper<T, R> implements Function<T, R> {
    public static final FirstClassTableMapper INSTANCE = new FirstClassTableMapper<>();

    public FirstClassTableMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        return CollectionsKt.first(list);
    }
}
