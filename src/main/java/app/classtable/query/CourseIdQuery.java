/*
 * Query condition that narrows a Realm Course query to rows whose courseId equals the given
 * course's id; CourseDeleter uses it last, after the course's classes.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.Course;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CourseIdQuery extends Lambda implements Function1 {

    public final Course course;

    public CourseIdQuery(Course course) {
        super(1);
        this.course = course;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery<Course> receiver = (RealmQuery<Course>) obj;
        receiver.equalTo("courseId", course.getCourseId());
        return Unit.INSTANCE;
    }
}
