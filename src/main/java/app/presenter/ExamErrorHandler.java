/*
 * Error callback for the exam list stream that prints the throwable's stack trace.
 */
package app.presenter;

public final class ExamErrorHandler<T> implements io.reactivex.functions.Consumer {
    public static final ExamErrorHandler INSTANCE = new ExamErrorHandler<>();

    @Override
    public void accept(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
