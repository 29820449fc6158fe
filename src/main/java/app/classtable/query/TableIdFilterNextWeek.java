/*
 * Keeps the class times whose course's table has the given id, reached by walking time, class,
 * course and table. The survivors go in input order to ClassTimeRepository's repeat-time helper
 * with the flag true, and its result is returned. A null link anywhere in the chain gives a null
 * table id. Such a time is dropped unless the filter id itself is null.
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

public final class TableIdFilterNextWeek<T, R> implements Function {

    public TableIdFilterNextWeek(String tableId) {
        this.tableId = tableId;
    }

    public final String tableId;

    @Override
    public final Object apply(Object obj) {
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
            if (Intrinsics.areEqual(tableId, this.tableId)) {
                filteredTime.add(it);
            }
        }
        return ClassTimeRepository.filterClassTimeByRepeatTimeWith(ClassTimeRepository.instance, filteredTime, true);
    }
}
