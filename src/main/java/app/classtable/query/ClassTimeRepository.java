/*
 * Reads class times from the store and narrows them to those that fall in a given week, or adds
 * new times to a course class. getTimeList queries every ClassTime and passes the list to
 * TableIdFilter. That filter keeps one table's times, then calls back into
 * filterClassTimeByRepeatTime through the shared instance, for the current week. getTableItems
 * runs the same chain and maps the result with TableItemMapper. addTimesIntoClass stands apart
 * from this query path.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.data.entity.TableItem;

import app.ui.util.DateUtils;
import app.util.AppUtils;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class ClassTimeRepository {
    public static final ClassTimeRepository instance = new ClassTimeRepository();

    public final Single<List<ClassTime>> getTimeList(String tableId) {
        // observeOn moves the map step to the io scheduler, so the table-id and date checks run
        // off the thread that delivers the query result.
        return AppUtils.queryAllAsSingle(new ClassTime()).observeOn(Schedulers.io()).map(new TableIdFilter(tableId));
    }

    /**
     * When forNextWeek is set, times are checked against next week instead of this one. Every time
     * must have a course class, or this throws NullPointerException.
     */
    public final List<ClassTime> filterClassTimeByRepeatTime(List<? extends ClassTime> list, boolean forNextWeek) {
        List<ClassTime> arrayList = new ArrayList<>();
        for (ClassTime t : list) {
            CourseClass courseClass = t.getCourseClass();
            if (courseClass == null) {
                throw new NullPointerException();
            }
            LocalDate startDay;
            Date startDate = courseClass.getStartDate();
            if (startDate != null) {
                startDay = DateUtils.toLocalDate(startDate);
            } else {
                startDay = null;
            }
            LocalDate endDay;
            Date endDate = courseClass.getEndDate();
            if (endDate != null) {
                endDay = DateUtils.toLocalDate(endDate);
            } else {
                endDay = null;
            }
            LocalDate now = LocalDate.now();
            LocalDate dayOfThisWeekValue;
            if (forNextWeek) {
                LocalDate nextWeek = now.plusWeeks(1L);
                // The time's weekday becomes a date inside next week, and the class start and end
                // dates bound that date below.
                dayOfThisWeekValue = DateUtils.dayOfThisWeekValue(nextWeek, t.getDayOfWeek(), null, 2);
            } else {
                dayOfThisWeekValue = DateUtils.dayOfThisWeekValue(now, t.getDayOfWeek(), null, 2);
            }
            // skip times whose day lies before the class start or after the class end
            if ((startDay != null && dayOfThisWeekValue.isBefore(startDay))
                    || (endDay != null && dayOfThisWeekValue.isAfter(endDay))) {
                continue;
            }
            CourseClass courseClass2 = t.getCourseClass();
            // A weeklyRepeat of 0 skips the interval test, so the time shows every week; a value n
            // keeps one week in n+1.
            if (courseClass2 == null || courseClass2.getWeeklyRepeat() != 0) {
                int weeklyRepeat = courseClass.getWeeklyRepeat();
                // Both days are moved back to their Monday, so the day count between them is a
                // whole number of weeks and the modulo sees only week offsets.
                LocalDate startMonday = startDay != null ? DateUtils.thisMonday(startDay) : null;
                LocalDate thisMonday = DateUtils.thisMonday(now);
                if (forNextWeek) {
                    // The interval is measured to next week's Monday then, matching the
                    // day used above.
                    thisMonday = thisMonday.plusWeeks(1L);
                }
                // only weeks on the repeat interval, counted from the start week, are kept; with no
                // start week there is nothing to count from, so every week is kept
                if (startMonday != null && (int) ChronoUnit.DAYS.between(startMonday, thisMonday) % ((weeklyRepeat + 1) * 7) != 0) {
                    continue;
                }
            }
            arrayList.add(t);
        }
        // Kept times are ordered by begin hour, then by begin minute; weekday is not a key, so
        // times on different days mix by clock time.
        CollectionsKt.sortWith(arrayList, ComparisonsKt.compareBy(new Function1[]{KeySelector.BEGIN_AT_HOUR, KeySelector.BEGIN_AT_MINUTE}));
        return arrayList;
    }

    public final Single<List<TableItem>> getTableItems(String tableId) {
        return getTimeList(tableId).subscribeOn(Schedulers.io()).map(TableItemMapper.INSTANCE);
    }

    /**
     * Every time gets the class before expansion, and the distinct result is appended to the
     * class's own times list, which must accept addAll.
     */
    public final void addTimesIntoClass(List<ClassTime> list, CourseClass courseClass) {
        for (ClassTime time : list) {
            time.setCourseClass(courseClass);
        }
        List arrayList = new ArrayList();
        for (ClassTime classTime : list) {
            // Each time starts a list holding only itself; for day codes -1 and 0 the derived
            // per-day times are added and the original removed, so a code-based time never reaches
            // the class.
            List expanded = CollectionsKt.mutableListOf(new ClassTime[]{classTime});
            // -1 stands for every day, 0 for the work days
            switch (classTime.getDayOfWeek()) {
                case -1:
                    expanded.addAll(classTime.toEveryDayList());
                    expanded.remove(classTime);
                    break;
                case 0:
                    expanded.addAll(classTime.toWorkDayList());
                    expanded.remove(classTime);
                    break;
            }
            arrayList.addAll(expanded);
        }
        // distinct uses ClassTime equality across all the expanded lists and keeps the first of
        // each equal group; times already on the class are not checked against them.
        List distinctTimes = CollectionsKt.toMutableList((Collection) CollectionsKt.distinct((Iterable) arrayList));
        courseClass.getTimes().addAll(distinctTimes);
    }

    public static final List filterClassTimeByRepeatTimeWith(ClassTimeRepository classTimeRepository, List list, boolean forNextWeek) {
        return classTimeRepository.filterClassTimeByRepeatTime(list, forNextWeek);
    }
}
