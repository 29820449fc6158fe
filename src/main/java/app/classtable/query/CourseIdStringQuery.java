/*
 * Same courseId condition as CourseIdQuery, but built from a bare id string so no Course object is
 * needed; the raw RealmQuery is not tied to one entity.
 */
package app.classtable.query;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CourseIdStringQuery extends Lambda implements Function1 {

    public final String courseId;

    public CourseIdStringQuery(String courseId) {
        super(1);
        this.courseId = courseId;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery receiver = (RealmQuery) obj;
        receiver.equalTo("courseId", this.courseId);
        return Unit.INSTANCE;
    }
}
