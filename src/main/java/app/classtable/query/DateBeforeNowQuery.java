package app.classtable.query;

import io.realm.RealmFieldType;
import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DateBeforeNowQuery extends Lambda implements Function1 {
    public static final DateBeforeNowQuery INSTANCE = new DateBeforeNowQuery();

    public DateBeforeNowQuery() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        // The current time is read on each invocation, so a rebuilt query uses a fresh moment.
        Date date = new Date();
        // compares the "date" field with the current time on the underlying table query
        realmQuery.b.a();
        // The "date" field must be a Realm DATE field.
        l.a.u0.t.c descriptor = realmQuery.d.a("date", RealmFieldType.DATE);
        realmQuery.c.a(descriptor.b(), descriptor.c(), date);
        return Unit.INSTANCE;
    }
}
