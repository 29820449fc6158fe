package app.presenter;

import com.calvotro.classtable.data.entity.ClassTime;

import java.util.List;

/**
 * Reduces a list of class times to the class count and the total scheduled minutes that the
 * statistics screen shows.
 */
public final class StatisticsMapper<T, R> implements io.reactivex.functions.e_2<T, R> {
    public static final StatisticsMapper INSTANCE = new StatisticsMapper<>();

    @Override
    public Object a(Object input) {
        List list = (List) input;
        if (list == null) {
            e.a0.c.i.a("list");
            throw null;
        }
        int minutes = 0;
        for (ClassTime classTime : (List<ClassTime>) list) {
            o.b.a.h begin = o.b.a.h.a(classTime.getBeginAtHour(), classTime.getBeginAtMinute());
            o.b.a.h end = o.b.a.h.a(classTime.getEndAtHour(), classTime.getEndAtMinute());
            // A class ending before it begins runs past midnight
            minutes += end.c(begin) ? (int) o.b.a.d.a(begin, o.b.a.h.k).b() + (int) o.b.a.d.a(o.b.a.h.j, end).b()
                    : (int) o.b.a.d.a(begin, end).b();
        }
        // Count comes from the list size, so an empty list yields zero classes and zero minutes.
        return new e.l_2<>(list.size(), minutes);
    }
}
