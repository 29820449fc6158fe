package app.presenter;

import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.data.entity.Test;

import app.alarm.AlarmHelper;
import app.classtable.query.DateAfterNowQuery;
import app.classtable.query.ExamComparator;
import app.classtable.query.ExamIdQuery;
import app.classtable.query.ExamRepository;
import app.util.AppUtils;
import app.widget.WidgetUpdater;
import contract.ExamPresenter;
import contract.ExamView;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Feeds the exam and test detail pagers, in the order of the lists they are opened from, and
 * handles their card buttons: delete an exam, add a test to my exams.
 */
public final class TestPresenterImpl implements ExamPresenter {
    public ExamView view;

    public TestPresenterImpl(ExamView view) {
        this.view = view;
    }

    /**
     * All exams ordered as the exam list shows them: upcoming ones first.
     */
    public void loadExams() {
        List<Exam> exams;
        Realm realm = AppUtils.getRealmInstance(new Exam());
        try {
            exams = new ArrayList<>(realm.copyFromRealm(realm.where(Exam.class).findAll()));
        } finally {
            realm.close();
        }
        Collections.sort(exams, ExamComparator.INSTANCE);
        view.showExams(exams);
    }

    /**
     * The stored public tests that are still ahead, by date, as the test list shows them.
     */
    public void loadTests() {
        List<Test> tests;
        Realm realm = AppUtils.getRealmInstance(new Test());
        try {
            RealmQuery<Test> query = realm.where(Test.class);
            DateAfterNowQuery.INSTANCE.invoke(query);
            tests = new ArrayList<>(realm.copyFromRealm(query.sort("date", Sort.ASCENDING).findAll()));
        } finally {
            realm.close();
        }
        view.showTests(tests);
    }

    /**
     * Deletes the exam once its delete dialog is confirmed.
     */
    public void onDeleteExamClick(Exam exam) {
        AppUtils.deleteWhere(new Exam(), new ExamIdQuery(exam));
        AlarmHelper.INSTANCE.setTestAlarm();
        WidgetUpdater.instance.updateMyTestWidget();
        view.examDeleted();
    }

    /**
     * Copies a public test into my exams, at the test's date.
     */
    public void addToMyList(Test test) {
        Exam exam = new Exam();
        exam.setName(test.getName());
        exam.setPlace("");
        LocalDateTime date = LocalDateTime.ofInstant(DateTimeUtils.toInstant(test.getDate()), ZoneId.systemDefault());
        AddTestPresenterImpl.setExamDate(exam, date);
        ExamRepository.INSTANCE.saveExam(exam);
        AlarmHelper.INSTANCE.setTestAlarm();
        WidgetUpdater.instance.updateMyTestWidget();
        view.addedToMyList();
    }
}
