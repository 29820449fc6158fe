package com.calvotro.classtable.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.elletec.Timetable.R;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.presenter.AddClassPresenterImpl;
import app.ui.base.BaseActivity;
import contract.AddClassView;

/**
 * Adds a course with one class time to a class table (MODE 0, CLASSTABLE_ID), or edits the name,
 * note and first class time of a course (MODE 1, COURSE_ID). The weekday choices are every day,
 * the work days, then Monday to Sunday; the result is RESULT_OK once the course is saved.
 */
public final class AddClassActivity extends BaseActivity implements AddClassView {
    public AddClassPresenterImpl presenter;
    public int mode;
    public String classTableId;
    public Course course;
    public ClassTime classTime;
    public int weeklyRepeat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.presenter = new AddClassPresenterImpl(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_class;
    }

    @Override
    public void initView() {
        ((ImageButton) _$_findCachedViewById(R.id.buttonLeft)).setImageResource(R.drawable.ic_back);
        ((ImageButton) _$_findCachedViewById(R.id.buttonRight)).setImageResource(R.drawable.ic_done);
        List<String> days = new ArrayList<>();
        days.add(getString(R.string.text_day_every_day));
        days.add(getString(R.string.text_day_work_days));
        for (DayOfWeek day : DayOfWeek.values()) {
            days.add(day.getDisplayName(TextStyle.FULL, Locale.getDefault()));
        }
        ((Spinner) _$_findCachedViewById(R.id.spinnerDay)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, days));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mode = intent.getIntExtra("MODE", 0);
        classTableId = intent.getStringExtra("CLASSTABLE_ID");
        if (classTableId == null) {
            classTableId = "default";
        }
        ((TextView) _$_findCachedViewById(R.id.toolbarTitle))
                .setText(mode == 1 ? R.string.title_edit_class : R.string.title_add_class);
        String courseId = intent.getStringExtra("COURSE_ID");
        if (mode == 1 && courseId != null) {
            presenter.getCourse(courseId);
        } else {
            presenter.addTime(null);
        }
    }

    @Override
    public void initEvent() {
        _$_findCachedViewById(R.id.buttonLeft).setOnClickListener(v -> finish());
        _$_findCachedViewById(R.id.buttonRight).setOnClickListener(v -> save());
        _$_findCachedViewById(R.id.textBegin).setOnClickListener(v -> new TimePickerDialog(this,
                (picker, hour, minute) -> {
                    classTime.setBeginAtHour(hour);
                    classTime.setBeginAtMinute(minute);
                    showClassTime(classTime);
                }, classTime.getBeginAtHour(), classTime.getBeginAtMinute(), true).show());
        _$_findCachedViewById(R.id.textEnd).setOnClickListener(v -> new TimePickerDialog(this,
                (picker, hour, minute) -> {
                    classTime.setEndAtHour(hour);
                    classTime.setEndAtMinute(minute);
                    showClassTime(classTime);
                }, classTime.getEndAtHour(), classTime.getEndAtMinute(), true).show());
    }

    /**
     * Saves the course with the chosen class time; nothing is saved without a name.
     */
    private void save() {
        String name = ((EditText) _$_findCachedViewById(R.id.editName)).getText().toString().trim();
        if (name.isEmpty() || classTime == null) {
            return;
        }
        // Spinner positions 0 and 1 are every day (-1) and the work days (0); Monday is 2.
        classTime.setDayOfWeek(((Spinner) _$_findCachedViewById(R.id.spinnerDay)).getSelectedItemPosition() - 1);
        List<ClassTime> times = new ArrayList<>();
        times.add(classTime);
        String note = ((EditText) _$_findCachedViewById(R.id.editNote)).getText().toString();
        if (mode == 1 && course != null) {
            course.setName(name);
            course.setNote(note);
            CourseClass courseClass = course.getCourseClasses().isEmpty() ? null : course.getCourseClasses().get(0);
            presenter.editCourse(course, courseClass != null ? courseClass.getStartDate() : null,
                    courseClass != null ? courseClass.getEndDate() : null, weeklyRepeat, times);
        } else {
            Course newCourse = new Course();
            newCourse.setCourseId(UUID.randomUUID().toString());
            newCourse.setName(name);
            newCourse.setNote(note);
            newCourse.setCreatedAt(System.currentTimeMillis());
            newCourse.setLastModified(System.currentTimeMillis());
            presenter.addCourse(newCourse, classTableId, null, null, weeklyRepeat, times);
        }
    }

    @Override
    public void showDayOfWeek(int position) {
        ((Spinner) _$_findCachedViewById(R.id.spinnerDay)).setSelection(position);
    }

    @Override
    public void showClassTime(ClassTime time) {
        this.classTime = time;
        showDayOfWeek(time.getDayOfWeek() + 1);
        ((TextView) _$_findCachedViewById(R.id.textBegin))
                .setText(String.format(Locale.getDefault(), "%02d:%02d", time.getBeginAtHour(), time.getBeginAtMinute()));
        ((TextView) _$_findCachedViewById(R.id.textEnd))
                .setText(String.format(Locale.getDefault(), "%02d:%02d", time.getEndAtHour(), time.getEndAtMinute()));
    }

    @Override
    public void showCourse(Course course) {
        this.course = course;
        ((EditText) _$_findCachedViewById(R.id.editName)).setText(course.getName());
        ((EditText) _$_findCachedViewById(R.id.editNote)).setText(course.getNote());
        CourseClass courseClass = course.getCourseClasses().isEmpty() ? null : course.getCourseClasses().get(0);
        if (courseClass != null) {
            showWeek(courseClass.getWeeklyRepeat());
        }
        if (courseClass != null && !courseClass.getTimes().isEmpty()) {
            ClassTime first = courseClass.getTimes().get(0);
            ClassTime time = new ClassTime();
            time.setDayOfWeek(first.getDayOfWeek());
            time.setBeginAtHour(first.getBeginAtHour());
            time.setBeginAtMinute(first.getBeginAtMinute());
            time.setEndAtHour(first.getEndAtHour());
            time.setEndAtMinute(first.getEndAtMinute());
            showClassTime(time);
        } else {
            presenter.addTime(null);
        }
    }

    /**
     * Keeps the course's weekly repeat, which is saved unchanged.
     */
    @Override
    public void showWeek(int start) {
        this.weeklyRepeat = start;
    }

    /**
     * The save has finished: the caller reloads its data.
     */
    @Override
    public void hideLoading() {
        setResult(RESULT_OK);
        finish();
    }
}
