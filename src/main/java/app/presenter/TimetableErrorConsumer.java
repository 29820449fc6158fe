/*
 * Prints the stack trace of the Throwable it receives; one shared instance is created in the
 * static initializer.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

public final class TimetableErrorConsumer<T> implements Consumer {
    public static final TimetableErrorConsumer instance;

    @Override
    public void accept(final Object o) {
        ((Throwable)o).printStackTrace();
    }
    static {
        instance = new TimetableErrorConsumer();


    }

}
