/*
 * Error callback for the history-and-news request; it only prints the failure's stack trace.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

public final class HistoryErrorLogger<T> implements Consumer<Throwable> {
    public static final HistoryErrorLogger instance = new HistoryErrorLogger<>();

    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
