/*
 * Rx mapper taking the first exam of a list; an empty list makes get(0) throw
 * IndexOutOfBoundsException, failing the stream.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.Exam;

import io.reactivex.functions.Function;

import java.util.List;

public final class FirstExam<T, R> implements Function {

    public static final FirstExam INSTANCE = new FirstExam<>();

    @Override
    public Object apply(Object obj) {
        List<Exam> it = (List<Exam>) obj;
        return it.get(0);
    }
}
