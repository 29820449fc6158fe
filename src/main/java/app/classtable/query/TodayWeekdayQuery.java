/*
 * Query condition matching rows whose dayOfWeek equals today's weekday number.
 */
package app.classtable.query;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

public final class TodayWeekdayQuery extends Lambda implements Function1 {

    public static final TodayWeekdayQuery INSTANCE = new TodayWeekdayQuery();

    public TodayWeekdayQuery() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery receiver = (RealmQuery) obj;
        DayOfWeek dayOfWeek = LocalDate.now().getDayOfWeek();
        // getValue runs from 1 for Monday to 7 for Sunday, so stored dayOfWeek values must use
        // that numbering; today is read on each invoke.
        receiver.equalTo("dayOfWeek", Integer.valueOf(dayOfWeek.getValue()));
        return Unit.INSTANCE;
    }
}
