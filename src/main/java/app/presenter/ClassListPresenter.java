/*
 * Loads every class time of the class table chosen in shared preferences off the main thread, and
 * passes the filtered, sorted list to the class list fragment. It also builds the
 * weekday-and-repeat label for one class time. The view is cast to ClassListFragment when results
 * arrive.
 */
package app.presenter;

import com.calvotro.classtable.AppApplication;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.CourseClass;
import com.elletec.Timetable.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.SingleSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

import java.util.List;
import java.util.Locale;

import app.classtable.fragment.ClassListFragment;
import app.classtable.query.TableIdFilterAll;
import app.util.AppUtils;
import contract.ClassListContract;
import contract.ClassView;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the class list: every class time of the selected class table, by weekday with the
 * expired ones after the current ones, then by time of day (TableIdFilterAll).
 */
public final class ClassListPresenter implements ClassListContract {
    public ClassView view;

    public ClassListPresenter(ClassView view) {
        this.view = view;
    }

    public void loadClasses() {
        // Uses the "default" table id when none has been chosen.
        final String tableId = AppUtils.defaultSharedPreferences(AppApplication.Companion.getContext())
                .getString("SP_CLASSTABLE_ID", "default");
        // Querying and filtering run on the io scheduler; only the delivery moves to the main
        // thread.
        Single classTimes = AppUtils.queryAllAsSingle(new ClassTime())
                .subscribeOn(Schedulers.io())
                .map(new TableIdFilterAll(tableId))
                .observeOn(AndroidSchedulers.mainThread());
        // The subscription is tied to the view's lifecycle, so results that arrive after it ends
        // are dropped; errors go to TimetableErrorConsumer.
        Object proxy = classTimes.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(view)));
        ((SingleSubscribeProxy) proxy).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                ((ClassListFragment) view).showClasses((List<ClassTime>) result);
            }
        }, TimetableErrorConsumer.instance);
    }

    /**
     * The weekday and the repeat of a class time, e.g. "Monday, every week" or "Monday, every 2
     * weeks".
     */
    public String formatFrequency(ClassTime classTime) {
        // Values outside 1..7 give an empty day, because DayOfWeek.of would throw on them.
        String day = classTime.getDayOfWeek() >= 1 && classTime.getDayOfWeek() <= 7
                ? DayOfWeek.of(classTime.getDayOfWeek()).getDisplayName(TextStyle.FULL, Locale.getDefault())
                : "";
        CourseClass courseClass = classTime.getCourseClass();
        int repeat = courseClass != null ? courseClass.getWeeklyRepeat() : 0;
        // The shown interval is one more than the stored repeat: 0 reads every week, 1 reads every
        // 2 weeks.
        String frequency = repeat == 0
                ? AppApplication.Companion.getContext().getString(R.string.text_every_week)
                : AppApplication.Companion.getContext().getString(R.string.text_every_n_weeks, repeat + 1);
        // Without a valid weekday only the frequency is returned, with no leading comma.
        return day.isEmpty() ? frequency : day + ", " + frequency;
    }
}
