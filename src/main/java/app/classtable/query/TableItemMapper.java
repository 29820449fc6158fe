/*
 * Turns each class time into a TableItem for the current week's table, copying the begin and end
 * clock times and the course's color, id, name and note. Color, course id and name are required. A
 * time whose course class or course is missing, or that lacks one of them, throws
 * NullPointerException and fails the whole list.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.data.entity.TableItem;

import app.ui.util.DateUtils;
import io.reactivex.functions.Function;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import java.util.ArrayList;
import java.util.List;

public final class TableItemMapper<T, R> implements Function<T, R> {
    public static final TableItemMapper INSTANCE = new TableItemMapper<>();

    public TableItemMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        Iterable<ClassTime> iterable = (List) obj;
        List arrayList = new ArrayList();
        for (ClassTime classTime : iterable) {
            TableItem tableItem = new TableItem(null, 0, 0, 0, 0, null, null, null, 0, 511, null);
            CourseClass courseClass = classTime.getCourseClass();
            Course course = courseClass != null ? courseClass.getCourse() : null;
            Integer color = course != null ? course.getColor() : null;
            if (color == null) {
                throw new NullPointerException();
            }
            tableItem.setColorId(color);
            tableItem.setBeginAtHour(classTime.getBeginAtHour());
            tableItem.setBeginAtMinute(classTime.getBeginAtMinute());
            // a class that ends before it begins runs until the end of the day
            if (LocalTime.of(classTime.getEndAtHour(), classTime.getEndAtMinute()).isBefore(LocalTime.of(classTime.getBeginAtHour(), classTime.getBeginAtMinute()))) {
                // LocalTime.MAX is 23:59:59.999999999, so the item ends at 23:59; a 22:00 to 01:00
                // class is drawn as 22:00 to 23:59.
                tableItem.setEndAtHour(LocalTime.MAX.getHour());
                tableItem.setEndAtMinute(LocalTime.MAX.getMinute());
            } else {
                tableItem.setEndAtHour(classTime.getEndAtHour());
                tableItem.setEndAtMinute(classTime.getEndAtMinute());
            }
            LocalDate today = LocalDate.now();
            // The date is the time's weekday inside the current week, from DateUtils, with today
            // read again for each item.
            tableItem.setDate(DateUtils.dayOfThisWeekValue(today, classTime.getDayOfWeek(), null, 2));
            courseClass = classTime.getCourseClass();
            course = courseClass != null ? courseClass.getCourse() : null;
            // The course note serves as the location and may be null, unlike the three required
            // fields.
            tableItem.setLocation(course != null ? course.getNote() : null);
            courseClass = classTime.getCourseClass();
            course = courseClass != null ? courseClass.getCourse() : null;
            String courseId = course != null ? course.getCourseId() : null;
            if (courseId == null) {
                throw new NullPointerException();
            }
            tableItem.setCourseId(courseId);
            CourseClass nameClass = classTime.getCourseClass();
            Course nameCourse = nameClass != null ? nameClass.getCourse() : null;
            String name = nameCourse != null ? nameCourse.getName() : null;
            if (name == null) {
                throw new NullPointerException();
            }
            tableItem.setTitle(name);
            arrayList.add(tableItem);
        }
        return arrayList;
    }
}
