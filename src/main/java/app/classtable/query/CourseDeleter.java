/*
 * Tears down one course bottom-up. Each removal passes AppUtils.deleteWhere a fresh entity
 * instance and an id-matching query lambda from this package.
 */
package app.classtable.query;

import app.util.AppUtils;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;

public final class CourseDeleter {

    public static final CourseDeleter INSTANCE = new CourseDeleter();

    /**
     * Classes and times are read from the passed course object itself, so its lists must stay
     * readable while rows go; ClassTableDeleter passes detached copies.
     */
    public final void deleteCourse(Course course) {
        // 先删除每个班级的上课时间和班级本身, 最后删除课程
        for (CourseClass cc : course.getCourseClasses()) {
            Iterable times = cc.getTimes();
            for (ClassTime classTime : (Iterable<ClassTime>) times) {
                AppUtils.deleteWhere(new ClassTime(), new ClassTimeIdQuery(classTime));
            }
            AppUtils.deleteWhere(new CourseClass(), new CourseClassIdQuery(cc));
        }

        AppUtils.deleteWhere(new Course(), new CourseIdQuery(course));
    }
}
