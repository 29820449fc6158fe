/*
 * Drives the add-or-edit course screen: it loads one course by id, adds a course to a class table,
 * updates an existing course, and proposes a new class time. Each stream does its query and writes
 * on the io scheduler, then delivers to the shared view field on the main thread. Subscriptions
 * are tied to that view's lifecycle through AutoDispose. Errors go to one static error consumer
 * per operation, which prints the stack trace.
 */
package app.presenter;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
import app.util.AppUtils;

public final class AddClassPresenterImpl implements AddClassPresenter {
    /**
     * Receives every result and is also the lifecycle owner handed to
     * AndroidLifecycleScopeProvider, so it must be set before any stream method runs.
     */
    public AddClassView view;
    
    public void getCourse(@org.jetbrains.annotations.NotNull()
    java.lang.String courseId) {
        // The query runs on the io scheduler and FirstCourse maps its result; whatever it yields
        // must be a Course, because accept casts it.
        Single courseSingle = AppUtils.queryAsSingle(new Course(), new CourseIdStringQuery(courseId)).subscribeOn(Schedulers.io()).map(FirstCourse.INSTANCE);
        // The later observeOn wins, so showCourse always runs on the Android main thread, where
        // the view may be touched.
        Single mainSingle = courseSingle.observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        // AutoDispose disposes the subscription at the lifecycle event matching the view's state,
        // so a result arriving after the view is gone is dropped instead of shown.
        Object proxy = mainSingle.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                AddClassPresenterImpl.this.view.showCourse((Course) o);
            }
        }, CourseErrorConsumer.instance);
    }
    
    /**
     * Looks up the class table by id and lets AddCourseConsumer link and save the course on the io
     * thread, then hides the loading indicator; null start or end days are passed through
     * unchanged.
     */
    public void addCourse(@org.jetbrains.annotations.NotNull()
    com.calvotro.classtable.data.entity.Course course, @org.jetbrains.annotations.NotNull()
    java.lang.String classTableId, @org.jetbrains.annotations.Nullable()
    java.util.Date startDay, @org.jetbrains.annotations.Nullable()
    java.util.Date endDay, int weeklyRepeat, @org.jetbrains.annotations.NotNull()
    java.util.List<com.calvotro.classtable.data.entity.ClassTime> timeList) {
        Single tableSingle = AppUtils.queryAsSingle(new ClassTable(), new TableIdFilterQuery(classTableId)).subscribeOn(Schedulers.io()).map(FirstClassTableMapper.INSTANCE);
        // doOnSuccess sits after observeOn(io), so the database writes and alarm scheduling happen
        // off the main thread; if it throws, the error reaches AddCourseErrorConsumer and
        // hideLoading is not called.
        Single mainSingle = tableSingle.observeOn(Schedulers.io()).doOnSuccess(new AddCourseConsumer(course, startDay, endDay, weeklyRepeat, timeList))
                .observeOn(AndroidSchedulers.mainThread());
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
        // No lookup is needed here: the given course is wrapped directly, EditCourseConsumer
        // changes it on the io thread, and hideLoading follows on the main thread once that
        // returns.
        Single mainSingle = Single.just(course).observeOn(Schedulers.io())
                .doOnSuccess(new EditCourseConsumer(course, startDay, endDay, weeklyRepeat, modifiedTimeList))
                .observeOn(AndroidSchedulers.mainThread());
        AndroidLifecycleScopeProvider provider = AndroidLifecycleScopeProvider.from(this.view);
        Object proxy = mainSingle.as(AutoDispose.autoDisposable(provider));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                AddClassPresenterImpl.this.view.hideLoading();
            }
        }, EditCourseErrorConsumer.instance);
    }
    
    /**
     * Builds an unsaved ClassTime for the view to show, copying lastTime's day and hours when one
     * is given; nothing is written to storage here.
     */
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
