/*
 * Builds one display item per class time for the week after the current one. Colour, course id and
 * title come from the time's course, location from its note, and start and end from the time.
 * Colour, course id and title each get a null check that throws NullPointerException, so one time
 * without a class or course aborts the whole list. The end is clamped so an item never ends before
 * it begins.
 */
package app.classtable.query;

import app.ui.util.DateUtils;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.data.entity.TableItem;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 ClassTime 变成 TableItem.
 * 在本函数中, 默认 TableItem 与 ClassTime 是 1:1 对应的关系
 */
public final class NextWeekItemMapper<T, R> implements Function {

    public static final NextWeekItemMapper INSTANCE = new NextWeekItemMapper<>();

    /**
     * @param obj 从 Realm 中获取到的对象
     * @return 格式化好的 item
     */
    @Override
    public Object apply(Object obj) {
        List<ClassTime> list = (List<ClassTime>) obj;

        List<TableItem> items = new ArrayList<>();
        for (ClassTime classTime : list) {
            TableItem lesson = new TableItem();
            CourseClass courseClass = classTime.getCourseClass();
            Course course;
            Integer color;
            // The time, class, course chain is walked again for each field; any null link yields
            // null here.
            if (courseClass != null && (course = courseClass.getCourse()) != null) {
                color = course.getColor();
            } else {
                color = null;
            }
            // Intrinsics.throwNpe throws NullPointerException, so a missing colour fails the whole
            // mapping instead of skipping this time.
            if (color == null) {
                Intrinsics.throwNpe();
            }
            lesson.setColorId(color);

            lesson.setBeginAtHour(classTime.getBeginAtHour());
            lesson.setBeginAtMinute(classTime.getBeginAtMinute());

            // 结束时间与开始时间比较成立时, 结束时间设为 LocalTime.MAX (23:59)
            if (LocalTime.of(classTime.getEndAtHour(), classTime.getEndAtMinute()).isBefore(LocalTime.of(classTime.getBeginAtHour(), classTime.getBeginAtMinute()))) {
                lesson.setEndAtHour(LocalTime.MAX.getHour());
                lesson.setEndAtMinute(LocalTime.MAX.getMinute());
            } else {
                lesson.setEndAtHour(classTime.getEndAtHour());
                lesson.setEndAtMinute(classTime.getEndAtMinute());
            }

            // The reference day is today plus one week; DateUtils derives the item's date from it
            // and the time's day of week.
            LocalDate dayNextWeek = LocalDate.now().plusWeeks(1L);
            lesson.setDate(DateUtils.dayOfThisWeekValue(dayNextWeek, classTime.getDayOfWeek(), null, 2));

            CourseClass locationClass = classTime.getCourseClass();
            Course locationCourse;
            String location;
            if (locationClass != null && (locationCourse = locationClass.getCourse()) != null) {
                location = locationCourse.getNote();
            } else {
                location = null;
            }
            // The location is the course's note and is left unchecked, so it may stay null, unlike
            // colour, id and title.
            lesson.setLocation(location);

            CourseClass idClass = classTime.getCourseClass();
            Course idCourse;
            String courseId;
            if (idClass != null && (idCourse = idClass.getCourse()) != null) {
                courseId = idCourse.getCourseId();
            } else {
                courseId = null;
            }
            if (courseId == null) {
                Intrinsics.throwNpe();
            }
            lesson.setCourseId(courseId);

            CourseClass nameClass = classTime.getCourseClass();
            Course nameCourse;
            String courseName;
            if (nameClass != null && (nameCourse = nameClass.getCourse()) != null) {
                courseName = nameCourse.getName();
            } else {
                courseName = null;
            }
            if (courseName == null) {
                Intrinsics.throwNpe();
            }
            lesson.setTitle(courseName);

            items.add(lesson);
        }
        return items;
    }
}
