/*
 * Error callback for the database history load; it only prints the failure's stack trace.
 */
package app.presenter;

import io.reactivex.functions.Consumer;

public final class HistoryListErrorLogger<T> implements Consumer<Throwable> {
    public static final HistoryListErrorLogger instance = new HistoryListErrorLogger<>();

    public final void accept(Throwable it) {
        it.printStackTrace();
    }
}
