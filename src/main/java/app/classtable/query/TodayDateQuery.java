/*
 * Adds to a RealmQuery the condition that its date field equals today's date written as yyyy-MM-dd
 * text. The field is therefore compared as a string, unlike the Date comparison in
 * DateAfterNowQuery.
 */
package app.classtable.query;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public final class TodayDateQuery extends Lambda implements Function1 {
    public static final TodayDateQuery INSTANCE = new TodayDateQuery();

    public TodayDateQuery() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        RealmQuery realmQuery = (RealmQuery) obj;
        realmQuery.equalTo("date", LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
        return Unit.INSTANCE;
    }
}
