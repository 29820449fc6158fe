/*
 * Error callback for the stored-test query that prints the throwable's stack trace.
 */
package app.presenter;

public final class TestErrorHandler<T> implements io.reactivex.functions.Consumer {
    public static final TestErrorHandler INSTANCE = new TestErrorHandler<>();

    @Override
    public void accept(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
