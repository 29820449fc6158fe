/*
 * Sort key for a ClassTime: its class's isExpired flag, or null when the time has no class.
 * TableIdFilterAll uses it right after day of week.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.CourseClass;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExpiredCheck extends Lambda implements Function1 {

    public static final ExpiredCheck INSTANCE = new ExpiredCheck();

    public ExpiredCheck() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        ClassTime it = (ClassTime) obj;
        Boolean expired;

        CourseClass courseClass = it.getCourseClass();
        if (courseClass != null) {
            expired = Boolean.valueOf(courseClass.isExpired());
        } else {
            // Kotlin's compareBy ranks a null key before false and true, so class-less times come
            // first, then current ones, then expired ones.
            expired = null;
        }
        return expired;
    }
}
