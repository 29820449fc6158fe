/*
 * Same examID condition as ExamIdQuery, built from a bare id string; the raw RealmQuery is not
 * tied to one entity.
 */
package app.classtable.query;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExamIdStringQuery extends Lambda implements Function1 {

    public final String examId;

    public ExamIdStringQuery(String examId) {
        super(1);
        this.examId = examId;
    }

    @Override
    public Object invoke(Object obj) {
        RealmQuery receiver = (RealmQuery) obj;
        receiver.equalTo("examID", this.examId);
        return Unit.INSTANCE;
    }
}
