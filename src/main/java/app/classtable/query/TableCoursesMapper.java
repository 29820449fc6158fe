/*
 * Rx mapper returning the course list of the first table in a query result; an empty result throws
 * IndexOutOfBoundsException from get(0).
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.ClassTable;

import io.reactivex.functions.Function;

import java.util.List;

public final class TableCoursesMapper<T, R> implements Function {

    public static final TableCoursesMapper INSTANCE = new TableCoursesMapper<>();

    @Override
    public Object apply(Object obj) {
        List<ClassTable> it = (List<ClassTable>) obj;
        return it.get(0).getCourses();
    }
}
