package app.classtable.query;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;

/**
 * Query condition on tomorrow's day of week. With mondayOnly (today is Sunday), that is Monday.
 */
public final class WeekdayQuery extends Lambda implements Function1 {

    public WeekdayQuery(boolean mondayOnly) {
        super(1);
        this.mondayOnly = mondayOnly;
    }

    public final boolean mondayOnly;

    @Override
    public Object invoke(Object obj) {
        RealmQuery receiver = (RealmQuery) obj;
        DayOfWeek dayOfWeek;
        if (mondayOnly) {
            dayOfWeek = DayOfWeek.MONDAY;
        } else {
            dayOfWeek = LocalDate.now().plusDays(1).getDayOfWeek();
        }
        // ISO value: Monday is always 1; otherwise tomorrow's value, 1 to 7.
        receiver.equalTo("dayOfWeek", Integer.valueOf(dayOfWeek.getValue()));
        return Unit.INSTANCE;
    }
}
