package app.presenter;

/**
 * Exam loading failures are only printed; the list is not updated.
 */
public final class ExamErrorHandler<T> implements io.reactivex.functions.d {
    public static final ExamErrorHandler INSTANCE = new ExamErrorHandler<>();

    @Override
    public void a(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
