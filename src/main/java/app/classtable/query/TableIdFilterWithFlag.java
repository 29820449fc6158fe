/*
 * Table filter whose repeat-time flag is fixed at construction instead of in the class. Matching
 * times are collected by the same time, class, course, table walk, and nextWeek goes unchanged to
 * filterClassTimeByRepeatTimeWith. With true it does the same as TableIdFilterNextWeek.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TableIdFilterWithFlag<T, R> implements Function {

    public TableIdFilterWithFlag(String tableId, boolean nextWeek) {
        this.tableId = tableId;
        this.nextWeek = nextWeek;
    }

    public final String tableId;
    /**
     * Set once per instance, so one filter is needed per table and flag combination.
     */
    public final boolean nextWeek;

    @Override
    public Object apply(Object obj) {
        List<ClassTime> classTimes = (List<ClassTime>) obj;

        List<ClassTime> filteredTime = new ArrayList<>();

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
            // Null-safe equality: a broken chain gives a null id, which is kept only when tableId
            // is null too.
            if (Intrinsics.areEqual(tableId, this.tableId)) {
                filteredTime.add(it);
            }
        }
        return ClassTimeRepository.filterClassTimeByRepeatTimeWith(ClassTimeRepository.instance, filteredTime, this.nextWeek);
    }
}
