/*
 * Loads all stored exams off the main thread, pairs the list with a pinned exam and shows both in
 * the view; separately, it stores the push toggle and then schedules or resets alarms. The view
 * given to the constructor is reused by both calls and must be an ExamListFragment that is also a
 * lifecycle owner.
 */
package app.presenter;

import android.content.SharedPreferences;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.Exam;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.alarm.AlarmScheduler;
import app.classtable.query.ExamListSorter;
import contract.NotePresenter;
import contract.NoteView;
import app.classtable.fragment.ExamListFragment;
import app.util.AppUtils;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ExamPresenter implements NotePresenter {

    public NoteView view;

    public ExamPresenter(NoteView noteView) {
        // A null view is rejected by the Kotlin null check before any field is set.
        if (noteView == null) {
            Intrinsics.checkNotNullParameter(noteView, "mView");
            throw null;
        }
        this.view = noteView;
    }

    public void loadExams() {
        Single exams = AppUtils.queryAllAsSingle(new Exam())
                .subscribeOn(Schedulers.io())
                .map(ExamListSorter.INSTANCE);
        // PinnedExamMapper returns a Single of (list, pinned exam), and the last observeOn makes
        // the result arrive on the main thread.
        Single sorted = exams.flatMap(PinnedExamMapper.INSTANCE)
                .observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // AutoDispose ties the subscription to the view's lifecycle, so a result that arrives
        // after that lifecycle ends is not delivered.
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        Object proxy = sorted.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                Pair pair = (Pair) result;
                NoteView view = ExamPresenter.this.view;
                List examList = (List) pair.getFirst();
                Exam pinnedExam = (Exam) pair.getSecond();
                ((ExamListFragment) view).showExams(examList, pinnedExam);
            }
        }, ExamErrorHandler.INSTANCE);
    }

    public void setPushEnabled(boolean enabled) {
        SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(AppApplication.Companion.getContext()).edit();
        // apply updates the in-memory preferences at once but writes to disk asynchronously, so
        // the alarm call below does not wait for the write.
        editor.putBoolean("SP_WEEKCAL_PUSH_ENABLE", enabled);
        editor.apply();
        if (enabled) {
            AlarmScheduler.Companion.scheduleWeeklyAlarm();
        } else {
            AlarmScheduler.Companion.init();
        }
    }
}
