/*
 * Error callback for the class statistics stream that prints the received throwable's stack trace.
 */
package app.presenter;

public final class StatisticsErrorHandler<T> implements io.reactivex.functions.Consumer {
    public static final StatisticsErrorHandler INSTANCE = new StatisticsErrorHandler<>();

    @Override
    public void accept(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
