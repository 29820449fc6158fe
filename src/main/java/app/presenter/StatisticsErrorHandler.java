package app.presenter;

/**
 * Statistics failures are only printed; the shown counts stay unchanged.
 */
public final class StatisticsErrorHandler<T> implements io.reactivex.functions.d {
    public static final StatisticsErrorHandler INSTANCE = new StatisticsErrorHandler<>();

    @Override
    public void a(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
