/*
 * Applies an edit to a course on the io thread. It rewrites the dates and weekly repeat of the
 * course's first CourseClass, deletes that class's old times and attaches the modified list. It
 * then stamps and saves the course. The emitted value is ignored in favour of the course given to
 * the constructor. Alarms and the today widget are refreshed last, after the save.
 */
package app.presenter;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;

import io.reactivex.functions.Consumer;
import io.realm.RealmList;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.classtable.query.ClassTimeIdQuery;
import app.classtable.query.ClassTimeRepository;
import app.alarm.AlarmScheduler;
import app.widget.WidgetUpdater;
import app.util.AppUtils;

public final class EditCourseConsumer<T> implements Consumer {
    public final Course course;
    public final Date startDay;
    public final Date endDay;
    public final int weeklyRepeat;
    public final List timeList;

    @Override
    public void accept(final Object o) {
        // Throws IndexOutOfBoundsException when the course has no class yet
        final CourseClass oldCourseClass = this.course.getCourseClasses().first();

        // Only the first class is changed; any further classes of the course keep their old dates
        // and times.
        oldCourseClass.setStartDate(this.startDay);
        oldCourseClass.setEndDate(this.endDay);
        oldCourseClass.setWeeklyRepeat(this.weeklyRepeat);

        // Drop the old times before adding the modified ones
        final RealmList<ClassTime> oldTimes = oldCourseClass.getTimes();
        for (ClassTime oldClassTime: oldTimes) {
            // Each old time is removed from storage by its id before the list is cleared.
            AppUtils.deleteWhere(new ClassTime(), new ClassTimeIdQuery(oldClassTime));
        }
        oldCourseClass.getTimes().removeAll(oldTimes);

        ClassTimeRepository.instance.addTimesIntoClass(this.timeList, oldCourseClass);
        final Course course = this.course;
        Calendar calendar = Calendar.getInstance();
        // Milliseconds since the epoch, taken just before the save.
        course.setLastModified(calendar.getTimeInMillis());
        AppUtils.save(this.course);
        AlarmScheduler.INSTANCE.scheduleClassAlarms();
        AlarmScheduler.INSTANCE.scheduleTomorrowAlarm();
        WidgetUpdater.INSTANCE.updateTodayClassWidget();
    }

    public EditCourseConsumer(final Course course, final Date startDay, final Date endDay, final int weeklyRepeat, final List timeList) {
        super();
        this.course = course;
        this.startDay = startDay;
        this.endDay = endDay;
        this.weeklyRepeat = weeklyRepeat;
        this.timeList = timeList;
    }
}
