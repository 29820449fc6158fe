/*
 * Rx mapper taking the first course of a list; an empty list makes get(0) throw
 * IndexOutOfBoundsException, failing the stream.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.Course;

import io.reactivex.functions.Function;

import java.util.List;

public final class FirstCourse<T, R> implements Function {

    public static final FirstCourse INSTANCE = new FirstCourse<>();

    @Override
    public Object apply(Object obj) {
        List<Course> it = (List<Course>) obj;
        return it.get(0);
    }
}
