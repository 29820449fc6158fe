/*
 * Query condition that narrows a Realm ClassTime query to rows whose timeId equals that of the
 * given time; CourseDeleter passes one per class time to AppUtils.deleteWhere.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTime;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClassTimeIdQuery extends Lambda implements Function1 {

    public final ClassTime time;

    public ClassTimeIdQuery(ClassTime time) {
        super(1);
        this.time = time;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery<ClassTime> receiver = (RealmQuery<ClassTime>) obj;
        receiver.equalTo("timeId", time.getTimeId());
        return Unit.INSTANCE;
    }
}
