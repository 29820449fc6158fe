package app.presenter;

import android.content.SharedPreferences;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.Exam;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.alarm.AlarmScheduler;
import app.classtable.query.ListCopier;
import contract.NotePresenter;
import contract.NoteView;
import app.classtable.fragment.ExamListFragment;
import app.support.rx.outline.SingleOutline;
import app.util.AppUtils;

import java.util.List;

@e.i(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0016J\b\u0010\u0007\u001a\u00020\u0006H\u0016J\b\u0010\b\u001a\u00020\u0006H\u0016J\u0010\u0010\t\u001a\u00020\u00062\u0006\u0010\n\u001a\u00020\u000bH\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\f", d2 = {"Lcom/calvotro/classtable/mvp/presenter/MyTestPresenter;",
        "Lcom/calvotro/classtable/mvp/contract/MyTestContract$Presenter;", "mView",
        "Lcom/calvotro/classtable/mvp/contract/MyTestContract$View;",
        "(Lcom/calvotro/classtable/mvp/contract/MyTestContract$View;)V", "addTest", "", "getTestList", "start", "togglePush", "enabled", "", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class ExamPresenter implements NotePresenter {

    public NoteView v;

    public ExamPresenter(NoteView noteView) {
        if (noteView == null) {
            e.a0.c.i.a("mView");
            throw null;
        }
        this.v = noteView;
    }

    @Override
    public void loadExams() {
        io.reactivex.q exams = AppUtils.queryAllAsSingle(new Exam())
                .a(io.reactivex.schedulers.b.a())
                .b(ListCopier.instance);
        e.a0.c.i.a(exams, "Exam().queryAllAsSingle(\u2026       list\n            }");
        ExamSortMapper mapper = ExamSortMapper.INSTANCE;
        io.reactivex.internal.functions.b.a(mapper, "mapper is null");
        io.reactivex.q sorted = SingleOutline.observeOnMainThread(
                io.reactivex.plugins.a.a(new io.reactivex.internal.operators.single.d(exams, mapper))
                        .b(io.reactivex.schedulers.b.a()), "ExamRepository.getSorted\u2026dSchedulers.mainThread())");
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.a(this.v);
        e.a0.c.i.a(provider, "AndroidLifecycleScopeProvider.from(mView)");
        Object proxy = sorted.a(AutoDispose.a(provider));
        e.a0.c.i.a(proxy, "this.`as`(AutoDispose.autoDisposable(provider))");
        ((SingleSubscribeProxy) proxy).a(new io.reactivex.functions.d() {
            @Override
            public void a(Object result) {
                e.l_2 pair = (e.l_2) result;
                NoteView view = ExamPresenter.this.v;
                Object first = pair.f;
                e.a0.c.i.a(first, "it.first");
                List examList = (List) first;
                Exam pinnedExam = (Exam) pair.g_4;
                ((ExamListFragment) view).showExams(examList, pinnedExam);
            }
        }, ExamErrorHandler.INSTANCE);
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        SharedPreferences.Editor editor = AppUtils.defaultSharedPreferences(AppApplication.Companion.getHttpClient()).edit();
        e.a0.c.i.a(editor, "editor");
        editor.putBoolean("SP_WEEKCAL_PUSH_ENABLE", enabled);
        editor.apply();
        if (enabled) {
            AlarmScheduler.Companion.scheduleWeeklyAlarm();
        } else {
            AlarmScheduler.Companion.init();
        }
    }
}
