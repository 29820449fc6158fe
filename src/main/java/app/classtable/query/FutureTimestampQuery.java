/*
 * Query condition keeping rows whose timestamp field is later than the current time in epoch
 * milliseconds.
 */
package app.classtable.query;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Date;

public final class FutureTimestampQuery extends Lambda implements Function1 {

    public static final FutureTimestampQuery INSTANCE = new FutureTimestampQuery();

    public FutureTimestampQuery() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery receiver = (RealmQuery) obj;
        // Now is read on every invoke, so the shared INSTANCE reused in a later query compares
        // against that later time.
        long now = (new Date()).getTime();
        // 条件: timestamp 大于当前时间
        // A strict comparison: a timestamp equal to now is excluded.
        receiver.greaterThan("timestamp", now);
        return Unit.INSTANCE;
    }
}
