/*
 * Keeps the class times whose table, reached through class and course, has the given id, then
 * sorts them. Any null link in that chain gives a null table id. Keys compare in order: day of
 * week, expiry flag, begin hour, begin minute, end hour, end minute; each later key only breaks
 * ties. Example: two Monday times, one expired: the current one sorts first whatever its begin
 * hour. The sort is stable and returns a new list.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;

import io.reactivex.functions.Function;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the class times of one table, then orders them; unlike TableIdFilter there is no week or
 * repeat filter, so every time of the table comes back, expired ones included (the class list).
 */
public final class TableIdFilterAll<T, R> implements Function {

    public TableIdFilterAll(String tableId) {
        this.tableId = tableId;
    }

    public final String tableId;

    @Override
    public final Object apply(Object obj) {
        List<ClassTime> classTimes = (List<ClassTime>) obj;
        Collection filter = new ArrayList<>();

        for (ClassTime it : classTimes) {
            CourseClass courseClass = it.getCourseClass();
            Course course;
            ClassTable classTable;
            String tableId;
            if (courseClass != null && (course = courseClass.getCourse()) != null
                    && (classTable = course.getClassTable()) != null) {
                tableId = classTable.getTableId();
            } else {
                tableId = null;
            }
            // areEqual compares null-safely: a filter built with a null id keeps exactly the times
            // whose chain is broken.
            if (Intrinsics.areEqual(tableId, this.tableId)) {
                filter.add(it);
            }
        }
        // 按多个排序键依次比较, 其中包括是否过期
        return CollectionsKt.sortedWith((Iterable) filter,
                ComparisonsKt.compareBy(KeySelector.DAY_OF_WEEK, ExpiredCheck.INSTANCE,
                        KeySelector.BEGIN_AT_HOUR, KeySelector.BEGIN_AT_MINUTE,
                        KeySelector.END_AT_HOUR, KeySelector.END_AT_MINUTE));
    }
}
