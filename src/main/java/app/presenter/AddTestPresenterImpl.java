package app.presenter;

import com.calvotro.classtable.data.entity.Exam;

import app.alarm.AlarmHelper;
import app.classtable.query.ExamRepository;
import app.util.AppUtils;
import app.widget.WidgetUpdater;
import contract.ExamEditPresenter;
import contract.ExamEditView;
import io.realm.Realm;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

/**
 * Loads an exam for editing and saves a new or edited exam, then re-arms the test alarms and
 * redraws the test widget.
 */
public final class AddTestPresenterImpl implements ExamEditPresenter {
    public ExamEditView view;

    public AddTestPresenterImpl(ExamEditView view) {
        this.view = view;
    }

    /**
     * Shows a detached copy of the exam; an exam that is gone closes the screen.
     */
    public void loadExam(String examId) {
        Exam exam = null;
        Realm realm = AppUtils.getRealmInstance(new Exam());
        try {
            Exam stored = realm.where(Exam.class).equalTo("examID", examId).findFirst();
            if (stored != null) {
                exam = realm.copyFromRealm(stored);
            }
        } finally {
            realm.close();
        }
        if (exam == null) {
            view.viewFinish();
            return;
        }
        view.showExam(exam);
    }

    public void addExam(String name, LocalDateTime date, String place, boolean topMost) {
        updateExam(new Exam(), name, date, place, topMost);
    }

    public void updateExam(Exam exam, String name, LocalDateTime date, String place, boolean topMost) {
        exam.setName(name);
        exam.setPlace(place);
        exam.setTopMost(topMost);
        setExamDate(exam, date);
        exam.setLastModified(System.currentTimeMillis());
        ExamRepository.INSTANCE.saveExam(exam);
        AlarmHelper.INSTANCE.setTestAlarm();
        WidgetUpdater.instance.updateMyTestWidget();
        view.viewFinish();
    }

    /**
     * Stores the date as the exam keeps it: the day and the second of the day in the device's time
     * zone, that zone, its offset in seconds, and the moment in epoch milliseconds.
     */
    public static void setExamDate(Exam exam, LocalDateTime date) {
        ZoneId zone = ZoneId.systemDefault();
        ZonedDateTime zoned = date.atZone(zone);
        exam.setYear(date.getYear());
        exam.setMonth(date.getMonthValue());
        exam.setDay(date.getDayOfMonth());
        exam.setSecond(date.toLocalTime().toSecondOfDay());
        exam.setTimezoneName(zone.getId());
        exam.setTimezoneOffset(zoned.getOffset().getTotalSeconds());
        exam.setTimestamp(zoned.toInstant().toEpochMilli());
    }
}
