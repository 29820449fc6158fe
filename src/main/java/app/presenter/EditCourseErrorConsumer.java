/*
 * Error handler for editCourse's subscription: prints the Throwable's stack trace; one shared
 * instance is created statically.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

public final class EditCourseErrorConsumer<T> implements Consumer {
    public static final EditCourseErrorConsumer instance;

    @Override
    public void accept(final Object o) {
        ((Throwable)o).printStackTrace();
    }
    static {
        instance = new EditCourseErrorConsumer();
    }

}
