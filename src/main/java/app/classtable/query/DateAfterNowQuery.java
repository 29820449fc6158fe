package app.classtable.query;

import io.realm.RealmQuery;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DateAfterNowQuery extends Lambda implements Function1 {
    public static final DateAfterNowQuery INSTANCE = new DateAfterNowQuery();

    public DateAfterNowQuery() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        // The current time is read on each invocation, so a rebuilt query uses a fresh moment.
        Date date = new Date();
        // keeps the rows whose "date" lies after now: the upcoming tests, those TestSaveMapper keeps
        // The "date" field must be a Realm DATE field.
        realmQuery.greaterThan("date", date);
        return Unit.INSTANCE;
    }
}
