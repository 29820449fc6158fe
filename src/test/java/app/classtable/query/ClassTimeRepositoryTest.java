package app.classtable.query;

import static org.junit.Assert.assertEquals;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.CourseClass;

import com.calvotro.classtable.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The week filter that the timetable, the widget and the reminders rest on. */
@RunWith(AppTestRunner.class)
public class ClassTimeRepositoryTest {

    /** A Monday class whose course started the given number of weeks before this week. */
    private static List<ClassTime> mondayClass(int weeklyRepeat, int weeksAgo) {
        LocalDate start = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).minusWeeks(weeksAgo);
        CourseClass courseClass = new CourseClass();
        courseClass.setWeeklyRepeat(weeklyRepeat);
        courseClass.setStartDate(new Date(start.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        ClassTime time = new ClassTime();
        time.setDayOfWeek(1);
        time.setCourseClass(courseClass);
        return Collections.singletonList(time);
    }

    @Test
    public void keepsOnlyTheWeeksOnTheRepeatInterval() {
        ClassTimeRepository repository = ClassTimeRepository.instance;
        // every other week, started this week: this week yes, next week no
        assertEquals(1, repository.filterClassTimeByRepeatTime(mondayClass(1, 0), false).size());
        assertEquals(0, repository.filterClassTimeByRepeatTime(mondayClass(1, 0), true).size());
        // every 7 weeks, started a week ago: not this week, and again 7 weeks after the start
        assertEquals(0, repository.filterClassTimeByRepeatTime(mondayClass(6, 1), false).size());
        assertEquals(1, repository.filterClassTimeByRepeatTime(mondayClass(6, 7), false).size());
        // a start after this week hides the class
        assertEquals(0, repository.filterClassTimeByRepeatTime(mondayClass(0, -1), false).size());
        // with no start date there is no week to count from: the class is kept every week
        List<ClassTime> noStart = mondayClass(1, 0);
        noStart.get(0).getCourseClass().setStartDate(null);
        assertEquals(1, repository.filterClassTimeByRepeatTime(noStart, true).size());
    }
}
