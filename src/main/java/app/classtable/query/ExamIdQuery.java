/*
 * Query condition that narrows a Realm Exam query to rows whose examID equals the given exam's id,
 * taken from the exam object when invoked.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.Exam;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExamIdQuery extends Lambda implements Function1 {

    public final Exam exam;

    public ExamIdQuery(Exam exam) {
        super(1);
        this.exam = exam;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery<Exam> receiver = (RealmQuery<Exam>) obj;
        receiver.equalTo("examID", exam.getExamID());
        return Unit.INSTANCE;
    }
}
