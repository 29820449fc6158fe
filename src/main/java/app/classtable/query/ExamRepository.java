/*
 * Saves exams so that the exam being saved with the top-most flag is the only flagged one among
 * those queried. saveExam first clears the flag on every stored exam, then saves the new one.
 */
package app.classtable.query;

import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.extension.realm.RealmConfigStore;
import com.calvotro.classtable.extension.realm.RealmExtensionsKt;

import app.util.AppUtils;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

public final class ExamRepository {
    public static final ExamRepository INSTANCE = new ExamRepository();

    public final void clearTopMost() {
        List queryAll = AppUtils.queryAll(new Exam());
        for (Object topMost : queryAll) {
            ((Exam) topMost).setTopMost(false);
        }
        // Nothing is written when no exams exist; otherwise the cleared flags are stored by
        // saveAll inside one transaction.
        if (queryAll.size() > 0) {
            RealmConfiguration realmConfiguration = RealmConfigStore.INSTANCE.getRealmConfiguration(Exam.class);
            Realm realm;
            // fall back to the default realm when no configured realm can be opened
            if (realmConfiguration == null || (realm = AppUtils.openRealm(realmConfiguration)) == null) {
                realm = Realm.getDefaultInstance();
            }
            AppUtils.transaction(realm, RealmExtensionsKt.saveAll(queryAll));
        }
    }

    public final void saveExam(Exam exam) {
        if (exam.getTopMost()) {
            clearTopMost();
        }
        AppUtils.save(exam);
    }
}
