package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTime;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Sort keys for class times: begin hour or begin minute (and day of week, end hour, end minute).
public final class KeySelector extends Lambda implements Function1 {
    /**
     * Kind 0 reads the begin hour and kind 1 the begin minute; kinds 2 to 4 the day of week, the
     * end hour and the end minute (the class list's order, TableIdFilterAll).
     */
    public static final KeySelector BEGIN_AT_HOUR = new KeySelector(0);
    public static final KeySelector BEGIN_AT_MINUTE = new KeySelector(1);
    public static final KeySelector DAY_OF_WEEK = new KeySelector(2);
    public static final KeySelector END_AT_HOUR = new KeySelector(3);
    public static final KeySelector END_AT_MINUTE = new KeySelector(4);
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        if (kind >= 2 && kind <= 4) {
            ClassTime classTime = (ClassTime) obj;
            return kind == 2 ? classTime.getDayOfWeek() : kind == 3 ? classTime.getEndAtHour() : classTime.getEndAtMinute();
        }
        if (kind != 0) {
            if (kind != 1) {
                // Any other kind throws NullPointerException when invoked.
                throw null;
            }
            ClassTime classTime = (ClassTime) obj;
            return classTime.getBeginAtMinute();
        }
        ClassTime classTime = (ClassTime) obj;
        return classTime.getBeginAtHour();
    }

    public KeySelector(int kind) {
        super(1);
        this.kind = kind;
    }
}
