package app.presenter;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import app.classtable.query.CourseIdStringQuery;
import app.classtable.query.FirstClassTableMapper;
import app.classtable.query.FirstCourse;
import app.classtable.query.TableIdFilterQuery;
import contract.AddClassPresenter;
import contract.AddClassView;
import app.generated.rx.helper.RxHelper;
import app.util.AppUtils;

@kotlin.Metadata(d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004JB\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\f2\b\u0010\r\u001a\u0004\u0018\u00010\f2\u0006\u0010\u000e\u001a\u00020\u000f2\f\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020\u00120\u0011H\u0016J\u0012\u0010\u0013\u001a\u00020\u00062\b\u0010\u0014\u001a\u0004\u0018\u00010\u0012H\u0016J:\u0010\u0015\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\b\u0010\u000b\u001a\u0004\u0018\u00010\f2\b\u0010\r\u001a\u0004\u0018\u00010\f2\u0006\u0010\u000e\u001a\u00020\u000f2\f\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00120\u0011H\u0016J\u0010\u0010\u0017\u001a\u00020\u00062\u0006\u0010\u0018\u001a\u00020\u000fH\u0016J\u0010\u0010\u0019\u001a\u00020\u00062\u0006\u0010\u001a\u001a\u00020\nH\u0016J\u0010\u0010\u001b\u001a\u00020\u00062\u0006\u0010\u0018\u001a\u00020\u000fH\u0016J\b\u0010\u001c\u001a\u00020\u0006H\u0016R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001d"}, d2 = {"Lcom/calvotro/classtable/mvp/presenter/AddClassPresenter;", "Lcom/calvotro/classtable/mvp/contract/AddClassContract$Presenter;", "mView", "Lcom/calvotro/classtable/mvp/contract/AddClassContract$View;", "(Lcom/calvotro/classtable/mvp/contract/AddClassContract$View;)V", "addCourse", "", "course", "Lcom/calvotro/classtable/data/entity/Course;", "classTableId", "", "startDay", "Ljava/util/Date;", "endDay", "weeklyRepeat", "", "timeList", "", "Lcom/calvotro/classtable/data/entity/ClassTime;", "addTime", "lastTime", "editCourse", "modifiedTimeList", "editTime", "position", "getCourse", "courseId", "removeTime", "start", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class AddClassPresenterImpl implements AddClassPresenter {
    public AddClassView view;
    
    public void getCourse(@org.jetbrains.annotations.NotNull()
    java.lang.String courseId) {
        Single courseSingle = AppUtils.queryAsSingle(new Course(), new CourseIdStringQuery(courseId)).a(Schedulers.a()).map(FirstCourse.INSTANCE);
        Single mainSingle = RxHelper.observeOnMainThread(courseSingle.b(Schedulers.a()),
                "CourseRepository.getCour\u2026dSchedulers.mainThread())");
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        Object proxy = mainSingle.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                AddClassPresenterImpl.this.view.showCourse((Course) o);
            }
        }, CourseErrorConsumer.instance);
    }
    
    public void addCourse(@org.jetbrains.annotations.NotNull()
    com.calvotro.classtable.data.entity.Course course, @org.jetbrains.annotations.NotNull()
    java.lang.String classTableId, @org.jetbrains.annotations.Nullable()
    java.util.Date startDay, @org.jetbrains.annotations.Nullable()
    java.util.Date endDay, int weeklyRepeat, @org.jetbrains.annotations.NotNull()
    java.util.List<com.calvotro.classtable.data.entity.ClassTime> timeList) {
        Single tableSingle = AppUtils.queryAsSingle(new ClassTable(), new TableIdFilterQuery(classTableId)).a(Schedulers.a()).map(FirstClassTableMapper.INSTANCE);
        Single mainSingle = RxHelper.observeOnMainThread(tableSingle.b(Schedulers.a()).a(new AddCourseConsumer(course, startDay, endDay, weeklyRepeat, timeList)),
                "ClassTableRepository.get\u2026dSchedulers.mainThread())");
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        Object proxy = mainSingle.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                AddClassPresenterImpl.this.view.hideLoading();
            }
        }, AddCourseErrorConsumer.instance);
    }
    
    public void editCourse(@org.jetbrains.annotations.NotNull()
    com.calvotro.classtable.data.entity.Course course, @org.jetbrains.annotations.Nullable()
    java.util.Date startDay, @org.jetbrains.annotations.Nullable()
    java.util.Date endDay, int weeklyRepeat, @org.jetbrains.annotations.NotNull()
    java.util.List<com.calvotro.classtable.data.entity.ClassTime> modifiedTimeList) {
        Single mainSingle = RxHelper.observeOnMainThread(Single.just(course).b(Schedulers.a())
                .a(new EditCourseConsumer(course, startDay, endDay, weeklyRepeat, modifiedTimeList)), "Single.just(course)\n    \u2026dSchedulers.mainThread())");
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        Object proxy = mainSingle.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                AddClassPresenterImpl.this.view.hideLoading();
            }
        }, EditCourseErrorConsumer.instance);
    }
    
    public void addTime(@org.jetbrains.annotations.Nullable()
    com.calvotro.classtable.data.entity.ClassTime lastTime) {
        ClassTime time;
        if (lastTime != null) {
            // Start from a copy of the previous time slot
            time = new ClassTime();
            time.setBeginAtHour(lastTime.getBeginAtHour());
            time.setBeginAtMinute(lastTime.getBeginAtMinute());
            time.setEndAtHour(lastTime.getEndAtHour());
            time.setEndAtMinute(lastTime.getEndAtMinute());
            time.setDayOfWeek(lastTime.getDayOfWeek());
        } else {
            // Default slot 8:00 - 8:45 on the first day of the week
            time = new ClassTime();
            time.setBeginAtHour(8);
            time.setBeginAtMinute(0);
            time.setEndAtHour(8);
            time.setEndAtMinute(45);
            time.setDayOfWeek(0);
        }
        this.view.showClassTime(time);
    }
    
    public AddClassPresenterImpl(@org.jetbrains.annotations.NotNull()
    AddClassView mView) {
        super();
        this.view = mView;
    }
}
