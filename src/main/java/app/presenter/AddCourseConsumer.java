/*
 * Runs on the io thread after addCourse finds the class table. It binds the course to that table
 * and builds a CourseClass holding the dates, weekly repeat and time list. It then saves the
 * class, the course and the table in that order. Alarms and the today widget are refreshed only
 * after all three saves, so they see the new course.
 */
package app.presenter;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;

import app.classtable.query.ClassTimeRepository;
import app.alarm.AlarmScheduler;
import app.widget.WidgetUpdater;
import app.util.AppUtils;

public final class AddCourseConsumer<T> implements Consumer {
    public final Course course;
    public final Date startDay;
    public final Date endDay;
    public final int weeklyRepeat;
    public final List timeList;

    @Override
    public void accept(final Object o) {
        // The upstream must emit a ClassTable; the cast fails on anything else.
        final ClassTable it = (ClassTable)o;
        this.course.setClassTable(it);
        final CourseClass courseClass = new CourseClass();
        courseClass.setCourse(this.course);
        courseClass.setStartDate(this.startDay);
        courseClass.setEndDate(this.endDay);
        courseClass.setWeeklyRepeat(this.weeklyRepeat);
        // The class is saved before the times are attached and before the course lists it.
        AppUtils.save(courseClass);
        ClassTimeRepository.instance.addTimesIntoClass(this.timeList, courseClass);
        this.course.getCourseClasses().add(courseClass);
        AppUtils.save(this.course);
        it.getCourses().add(this.course);
        AppUtils.save(it);
        AlarmScheduler.INSTANCE.scheduleClassAlarms();
        AlarmScheduler.INSTANCE.scheduleTomorrowAlarm();
        WidgetUpdater.INSTANCE.updateTodayClassWidget();
    }

    public AddCourseConsumer(final Course course, final Date startDay, final Date endDay, final int weeklyRepeat, final List timeList) {
        super();
        this.course = course;
        this.startDay = startDay;
        this.endDay = endDay;
        this.weeklyRepeat = weeklyRepeat;
        this.timeList = timeList;
    }
}
