/*
 * Orders exams so that those dated today or later come first, soonest first, followed by past
 * ones, most recent first.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.Exam;

import org.threeten.bp.LocalDate;

import java.util.Comparator;

/**
 * 真·未来的优先。
 */
public final class ExamComparator<T> implements Comparator<Exam> {

    public static final ExamComparator INSTANCE = new ExamComparator<>();

    @Override
    public int compare(Exam o1, Exam o2) {
        // Only the date picks the group, and today counts as future because equality passes >= 0;
        // the full date-time then orders exams inside a group.
        boolean o1IsFuture = o1.getLocalDate().compareTo(LocalDate.now()) >= 0;
        boolean o2IsFuture = o2.getLocalDate().compareTo(LocalDate.now()) >= 0;

        if (o1IsFuture && o2IsFuture) {
            return o1.getLocalDateTime().compareTo(o2.getLocalDateTime());
        } else if (!o1IsFuture && !o2IsFuture) {
            return o2.getLocalDateTime().compareTo(o1.getLocalDateTime());
        } else {
            // Mixed case: o1 future, o2 past gives 0 - 1 = -1, so o1 sorts first; swapped, it
            // gives +1.
            return (o2IsFuture ? 1 : 0) - (o1IsFuture ? 1 : 0);
        }
    }
}
