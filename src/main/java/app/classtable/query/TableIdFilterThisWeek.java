/*
 * Selects the class times whose course's table id equals the given id, keeping input order. It
 * hands that list with false to the repository instance's filterClassTimeByRepeatTime and returns
 * whatever that call gives back.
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

/**
 * Same table filter as TableIdFilterNextWeek, but it calls filterClassTimeByRepeatTime with false.
 */
public final class TableIdFilterThisWeek<T, R> implements Function {

    public TableIdFilterThisWeek(String tableId) {
        this.tableId = tableId;
    }

    public final String tableId;

    @Override
    public Object apply(Object obj) {
        List<ClassTime> classTimes = (List<ClassTime>) obj;
        List<ClassTime> filteredTime = new ArrayList<>();

        for (ClassTime it : classTimes) {
            CourseClass courseClass = it.getCourseClass();
            Course course;
            ClassTable classTable;
            String tableId;
            // A null class, course or table leaves tableId null, which matches only when this
            // filter was built with a null id.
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
        return ClassTimeRepository.instance.filterClassTimeByRepeatTime(filteredTime, false);
    }
}
