/*
 * Query condition that narrows a Realm CourseClass query to rows whose classId equals the given
 * class's id; CourseDeleter uses it once that class's times have been handed off.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.CourseClass;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CourseClassIdQuery extends Lambda implements Function1 {

    public final CourseClass courseClass;

    public CourseClassIdQuery(CourseClass courseClass) {
        super(1);
        this.courseClass = courseClass;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery<CourseClass> receiver = (RealmQuery<CourseClass>) obj;
        receiver.equalTo("classId", courseClass.getClassId());
        return Unit.INSTANCE;
    }
}
