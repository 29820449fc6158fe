/*
 * Turns a list of class times into a pair of the entry count and the total scheduled minutes.
 */
package app.presenter;

import com.calvotro.classtable.data.entity.ClassTime;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.Duration;
import org.threeten.bp.LocalTime;

public final class StatisticsMapper<T, R> implements io.reactivex.functions.Function<T, R> {
    public static final StatisticsMapper INSTANCE = new StatisticsMapper<>();

    @Override
    public R apply(T input) {
        List list = (List) input;
        if (list == null) {
            Intrinsics.checkNotNullParameter(list, "list");
            throw null;
        }
        // Minutes come from Duration.toMinutes, which drops partial minutes. For example, 08:00 to
        // 09:30 adds 90, and equal begin and end add 0.
        int minutes = 0;
        for (ClassTime classTime : (List<ClassTime>) list) {
            // LocalTime.of throws for hours outside 0–23 or minutes outside 0–59.
            LocalTime begin = LocalTime.of(classTime.getBeginAtHour(), classTime.getBeginAtMinute());
            LocalTime end = LocalTime.of(classTime.getEndAtHour(), classTime.getEndAtMinute());
            // A class ending before it begins runs past midnight
            minutes += end.isBefore(begin) ? (int) Duration.between(begin, LocalTime.MAX).toMinutes() + (int) Duration.between(LocalTime.MIN, end).toMinutes()
                    : (int) Duration.between(begin, end).toMinutes();
        }
        // An empty list yields (0, 0).
        return (R) new Pair<>(list.size(), minutes);
    }
}
