/*
 * Keeps the class times whose course class, course and table chain leads to the given table id,
 * then narrows them to this week through filterClassTimeByRepeatTime. A time with a missing link
 * in that chain counts as having a null id, so it passes only when the filter's id is null too.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public final class TableIdFilter<T, R> implements Function<T, R> {
    public final String tableId;

    @Override
    public final Object apply(Object obj) {
        Iterable iterable = (List) obj;
        ArrayList arrayList = new ArrayList();
        for (Object next : iterable) {
            CourseClass courseClass = ((ClassTime) next).getCourseClass();
            Course course;
            ClassTable classTable;
            String itemTableId;
            if (courseClass != null && (course = courseClass.getCourse()) != null
                    && (classTable = course.getClassTable()) != null) {
                itemTableId = classTable.getTableId();
            } else {
                itemTableId = null;
            }
            if (itemTableId == null ? this.tableId == null : itemTableId.equals(this.tableId)) {
                arrayList.add(next);
            }
        }
        // false checks the current week; the repeat filter also sorts by begin time and throws on
        // a time with no course class, which can only reach it when tableId is null.
        return ClassTimeRepository.instance.filterClassTimeByRepeatTime(arrayList, false);
    }

    public TableIdFilter(String str) {
        this.tableId = str;
    }
}
