/*
 * Error handler for addCourse's subscription: prints the Throwable's stack trace; one shared
 * instance is created statically.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

public final class AddCourseErrorConsumer<T> implements Consumer {
    public static final AddCourseErrorConsumer instance;

    @Override
    public void accept(final Object o) {
        ((Throwable)o).printStackTrace();
    }
    static {
        instance = new AddCourseErrorConsumer();
    }
}
