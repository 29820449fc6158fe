/*
 * Screen state for adding or editing one course, kept in fields until save hands it to the
 * presenter. The presenter answers through the AddClassView callbacks (showCourse, showClassTime,
 * showWeek, hideLoading), while the frequency and class-time pickers report back through
 * onFrequencySelected and onTimeChanged. editingPosition ties the class-time picker to one entry
 * of timeList: hidePickers sets it to -1, after which picker events change nothing. Every user
 * change sets edited, which makes finish ask before leaving; loading a course and a finished save
 * clear it.
 */
package com.calvotro.classtable.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.ClassTime;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.CourseClass;
import com.calvotro.classtable.ui.view.ListItemView;
import com.calvotro.classtable.ui.view.picker.ClassTimePicker;
import com.calvotro.classtable.ui.view.picker.FrequencyPicker;
import com.elletec.Timetable.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.classlist.ui.ClassTimeAdapter;
import app.config.Constants;
import app.presenter.AddClassPresenterImpl;
import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import app.ui.util.DateUtils;
import app.util.AppUtils;
import contract.AddClassView;
import io.realm.Realm;

/**
 * Adds a course to a class table (MODE 0, CLASSTABLE_ID) or edits one (MODE 1, COURSE_ID): name,
 * location (kept as the course note, which the timetable shows as the location), frequency, start
 * and end date, and its class times by weekday, picked with the ClassTimePicker. The result is
 * RESULT_OK once the presenter has saved the course.
 */
public final class AddClassActivity extends BaseActivity implements AddClassView,
        FrequencyPicker.OnFrequencySelectedListener, ClassTimePicker.OnTimeChangedListener {
    public AddClassPresenterImpl presenter;
    /**
     * 1 means edit; any other value, including the 0 used when the extra is missing, means add.
     */
    public int mode;
    public String classTableId;
    /**
     * The course being edited, set by showCourse; null while adding.
     */
    public Course course;
    /**
     * The working class times; the adapter holds this same list, so changes show after a notify
     * call.
     */
    public final List<ClassTime> timeList = new ArrayList<>();
    public ClassTimeAdapter adapter;
    /** Index of the class time shown in the picker; -1 when none is. */
    public int editingPosition = -1;
    public int weekRepeat;
    /**
     * null means no date and is saved as a null Date.
     */
    public LocalDate startDate;
    public LocalDate endDate;
    /**
     * Set by each change the user makes; finish asks before leaving while it is true.
     */
    public boolean edited;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made before super.onCreate so it already exists if the base class's setup reaches
        // initView, which hands it to the adapter.
        this.presenter = new AddClassPresenterImpl(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_class;
    }

    @Override
    public void initView() {
        mode = getIntent().getIntExtra("MODE", 0);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonRight)).setImageResource(R.drawable.ic_done);
        ((TextView) _$_findCachedViewById(ViewIds.toolbarTitle))
                .setText(mode == 1 ? R.string.title_edit_class : R.string.title_add_class);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rvClassTime);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassTimeAdapter(this, presenter, timeList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Without a table id the course goes to the "default" table, which ensureTable creates on
        // save if needed.
        classTableId = getIntent().getStringExtra("CLASSTABLE_ID");
        if (classTableId == null) {
            classTableId = "default";
        }
        String courseId = getIntent().getStringExtra("COURSE_ID");
        // Edit mode loads the course and skips the add-mode defaults; mode 1 without a COURSE_ID
        // falls through and behaves as adding.
        if (mode == 1 && courseId != null) {
            presenter.getCourse(courseId);
            return;
        }
        // A new course repeats every week from this week's Monday, with no end.
        startDate = DateUtils.thisMonday(LocalDate.now());
        showWeek(0);
        showDates();
        // Asks the presenter for a first class time, so a new course starts with one row.
        presenter.addTime(null);
        // Cleared last, so the defaults set above do not count as a user change.
        edited = false;
    }

    @Override
    public void initEvent() {
        // Back goes through finish, so unsaved changes are asked about; the listener is a Kotlin
        // function and must return Unit.
        AppUtils.setSafeOnClickListener(_$_findCachedViewById(ViewIds.buttonLeft), v -> {
            finish();
            return kotlin.Unit.INSTANCE;
        });
        AppUtils.setSafeOnClickListener(_$_findCachedViewById(ViewIds.buttonRight), v -> {
            save();
            return kotlin.Unit.INSTANCE;
        });
        ListItemView.OnTextChangeListener editedListener = s -> edited = true;
        ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setOnTextChangeListener(editedListener);
        ((ListItemView) _$_findCachedViewById(ViewIds.itemLocation)).setOnTextChangeListener(editedListener);
        ((FrequencyPicker) _$_findCachedViewById(R.id.frequencyPicker)).setOnFrequencySelectedListener(this);
        ((ClassTimePicker) _$_findCachedViewById(R.id.classTimePicker)).addOnTimeChangedListener(this);
        // hidePickers runs first, so at most one picker shows and no class time stays tied to the
        // time picker.
        _$_findCachedViewById(ViewIds.itemFrequency).setOnClickListener(v -> {
            hidePickers();
            AppUtils.makeVisible(_$_findCachedViewById(R.id.frequencyPicker));
        });
        _$_findCachedViewById(R.id.itemStartDate).setOnClickListener(v -> pickDate(true));
        _$_findCachedViewById(R.id.itemEndDate).setOnClickListener(v -> pickDate(false));
        ((ListItemView) _$_findCachedViewById(R.id.itemEndDate)).setOnDeleteButtonClickListener(() -> {
            // Removing the end date makes the course open-ended; it is saved as null.
            endDate = null;
            edited = true;
            showDates();
        });
    }

    /**
     * Picks the start (or end) date in a date dialog.
     */
    private void pickDate(boolean start) {
        hidePickers();
        // The dialog opens on the current value; with no end date it opens on the start date, and
        // with neither on today.
        LocalDate shown = start ? startDate : endDate;
        if (shown == null) {
            shown = startDate != null ? startDate : LocalDate.now();
        }
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // DatePickerDialog counts months from 0 and LocalDate from 1, so March arrives as 2
            // and becomes month 3; the opening arguments below subtract 1 the same way.
            LocalDate date = LocalDate.of(year, month + 1, day);
            if (start) {
                startDate = date;
            } else {
                endDate = date;
            }
            edited = true;
            showDates();
        }, shown.getYear(), shown.getMonthValue() - 1, shown.getDayOfMonth()).show();
    }

    private void showDates() {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        ((ListItemView) _$_findCachedViewById(R.id.itemStartDate))
                .setSummary(startDate != null ? startDate.format(format) : getString(R.string.add_class_date_none), startDate == null);
        ((ListItemView) _$_findCachedViewById(R.id.itemEndDate))
                .setSummary(endDate != null ? endDate.format(format) : getString(R.string.add_class_date_none), endDate == null);
    }

    private void hidePickers() {
        AppUtils.hide(_$_findCachedViewById(R.id.frequencyPicker));
        AppUtils.hide(_$_findCachedViewById(R.id.classTimePicker));
        // -1 makes onTimeChanged and any posted selectInPicker ignore the picker from now on.
        editingPosition = -1;
    }

    private static Date toDate(LocalDate date) {
        // The chosen day at 00:00 in the device's time zone; null, meaning no date, stays null.
        return date != null ? DateUtils.toDate(date.atStartOfDay(), ZoneId.systemDefault()) : null;
    }

    /**
     * Saves the course with its class times; a course without a name or a time is not saved.
     */
    public void save() {
        // Trimmed, so a name of only spaces counts as empty.
        String name = ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).getText().trim();
        if (name.isEmpty()) {
            showAlert(getString(R.string.add_class_alert_empty_name));
            return;
        }
        if (timeList.isEmpty()) {
            showAlert(getString(R.string.add_class_alert_no_time));
            return;
        }
        String location = ((ListItemView) _$_findCachedViewById(ViewIds.itemLocation)).getText().trim();
        // A new list of the same ClassTime objects, so the presenter's list does not change when
        // rows are later added to or removed from timeList.
        List<ClassTime> times = new ArrayList<>(timeList);
        // Edits only when a course was loaded; otherwise a new course is created, even in mode 1.
        if (mode == 1 && course != null) {
            course.setName(name);
            course.setNote(location);
            presenter.editCourse(course, toDate(startDate), toDate(endDate), weekRepeat, times);
            return;
        }
        // Runs before addCourse, so the table the course joins exists.
        ensureTable(classTableId);
        Course newCourse = new Course();
        newCourse.setCourseId(UUID.randomUUID().toString());
        newCourse.setName(name);
        newCourse.setNote(location);
        // A new course is reminded; the class-reminder setting decides whether alarms are armed.
        newCourse.setShouldAlert(true);
        newCourse.setCreatedAt(System.currentTimeMillis());
        newCourse.setLastModified(System.currentTimeMillis());
        presenter.addCourse(newCourse, classTableId, toDate(startDate), toDate(endDate), weekRepeat, times);
    }

    /**
     * The default table exists before its first course, even if the table list was never opened.
     */
    private void ensureTable(String tableId) {
        Realm realm = AppUtils.getRealmInstance(new ClassTable());
        try {
            // Only the "default" table is created here, and only when missing; any other id is
            // used as given.
            if (!"default".equals(tableId) || realm.where(ClassTable.class).equalTo("tableId", tableId).findFirst() != null) {
                return;
            }
            ClassTable table = new ClassTable();
            table.setTableId(tableId);
            table.setTableName(getString(R.string.default_classtable_name));
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(table));
        } finally {
            // Closed in finally, also when the transaction throws.
            realm.close();
        }
    }

    public final void showAlert(String message) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_class_alert_title)
                .setMessage(message)
                .setPositiveButton(R.string.add_class_alert_ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Asks whether to save unsaved changes before leaving.
     */
    @Override
    public void finish() {
        // Both dialog buttons lead out of the screen: a successful save reaches hideLoading, which
        // clears edited before calling finish, and the discard button clears it itself, so the
        // second finish call goes straight to super.finish instead of asking again. A save that
        // fails its checks shows its alert and the screen stays.
        if (edited) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.add_class_alert_save_message)
                    .setPositiveButton(R.string.add_class_alert_save, (dialog, which) -> save())
                    .setNegativeButton(R.string.add_class_alert_dismiss, (dialog, which) -> {
                        edited = false;
                        finish();
                    })
                    .show();
            return;
        }
        super.finish();
    }

    /**
     * Selects the weekday wheel of the time picker.
     */
    @Override
    public void showDayOfWeek(int position) {
        ((ClassTimePicker) _$_findCachedViewById(R.id.classTimePicker)).weekDayPicker.setCurrentDayOfWeek(position);
    }

    /**
     * A new class time from the presenter: it is added to the list and opened in the picker.
     */
    @Override
    public void showClassTime(ClassTime time) {
        timeList.add(time);
        adapter.lastPosition = timeList.size() - 1;
        adapter.isRefresh = false;
        adapter.notifyDataSetChanged();
        // The new time is opened in the picker at once, so its wheels show its values.
        editClassTime(timeList.size() - 1);
        edited = true;
    }

    @Override
    public void showCourse(Course course) {
        this.course = course;
        ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setText(course.getName());
        ((ListItemView) _$_findCachedViewById(ViewIds.itemLocation)).setText(course.getNote());
        timeList.clear();
        // Only the first class of the course supplies repeat, dates and times; a course without
        // classes keeps the current repeat and dates and gets no rows.
        CourseClass courseClass = course.getCourseClasses().isEmpty() ? null : course.getCourseClasses().get(0);
        if (courseClass != null) {
            showWeek(courseClass.getWeeklyRepeat());
            startDate = courseClass.getStartDate() != null ? DateUtils.toLocalDate(courseClass.getStartDate()) : null;
            endDate = courseClass.getEndDate() != null ? DateUtils.toLocalDate(courseClass.getEndDate()) : null;
            // Copies: the stored times are replaced by these on save.
            for (ClassTime stored : courseClass.getTimes()) {
                ClassTime time = new ClassTime();
                time.setDayOfWeek(stored.getDayOfWeek());
                time.setBeginAtHour(stored.getBeginAtHour());
                time.setBeginAtMinute(stored.getBeginAtMinute());
                time.setEndAtHour(stored.getEndAtHour());
                time.setEndAtMinute(stored.getEndAtMinute());
                timeList.add(time);
            }
        }
        showDates();
        adapter.lastPosition = -1;
        adapter.notifyDataSetChanged();
        // Cleared after loading, so filling the fields above does not count as a user change.
        edited = false;
    }

    /**
     * Shows the weekly repeat: 0 every week, 1 every other week, n every n weeks.
     */
    @Override
    public void showWeek(int weekRepeat) {
        this.weekRepeat = weekRepeat;
        ((ListItemView) _$_findCachedViewById(ViewIds.itemFrequency)).setSummary(Constants.companion.getRepeatLabel(weekRepeat), false);
        ((FrequencyPicker) _$_findCachedViewById(R.id.frequencyPicker)).selectFrequency(weekRepeat);
    }

    /**
     * The save has finished: the caller reloads its data.
     */
    @Override
    public void hideLoading() {
        // Cleared before finish so the screen closes without asking to save.
        edited = false;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void editClassTime(int position) {
        hidePickers();
        // Set after hidePickers, which resets it to -1; in the other order no time would be marked
        // as edited and selectInPicker would do nothing.
        editingPosition = position;
        ClassTimePicker picker = (ClassTimePicker) _$_findCachedViewById(R.id.classTimePicker);
        selectInPicker(picker, position);
        // Again once attached: attaching resets the wheels to their defaults.
        picker.post(() -> selectInPicker(picker, position));
        AppUtils.makeVisible(picker);
    }

    /**
     * Turns the picker's wheels to the class time at this position, while it is the one edited.
     */
    private void selectInPicker(ClassTimePicker picker, int position) {
        if (editingPosition != position || position >= timeList.size()) {
            return;
        }
        ClassTime time = timeList.get(position);
        int begin = time.getBeginAtHour() * 60 + time.getBeginAtMinute();
        int end = time.getEndAtHour() * 60 + time.getEndAtMinute();
        // Minutes, wrapping past midnight: 22:30 to 00:15 gives begin 1350 and end 15, so 15 +
        // 1440 - 1350 = 105; equal times give 0.
        int duration = end >= begin ? end - begin : end + 24 * 60 - begin;
        picker.selectTime(time.getDayOfWeek(), time.getBeginAtHour(), time.getBeginAtMinute(), duration);
    }

    @Override
    public void deleteClassTime(int position) {
        // An index out of range changes nothing.
        if (position < 0 || position >= timeList.size()) {
            return;
        }
        // The picker is let go first: removing a row shifts later indexes down, so an
        // editingPosition of 2 would point at another time after deleting row 1.
        hidePickers();
        timeList.remove(position);
        adapter.lastPosition = -1;
        adapter.notifyDataSetChanged();
        edited = true;
    }

    @Override
    public void onFrequencySelected(int frequency, String text) {
        // Takes the picker's own label rather than the one showWeek builds.
        weekRepeat = frequency;
        ((ListItemView) _$_findCachedViewById(ViewIds.itemFrequency)).setSummary(text, false);
        edited = true;
    }

    /**
     * The picker moved: the class time being edited takes its weekday, start and end.
     */
    @Override
    public void onTimeChanged(LocalTime startTime, LocalTime endTime, int daysOfWeek, String displayed) {
        // No time is being edited, as after hidePickers, so the change is dropped.
        if (editingPosition < 0 || editingPosition >= timeList.size()) {
            return;
        }
        ClassTime time = timeList.get(editingPosition);
        time.setDayOfWeek(daysOfWeek);
        time.setBeginAtHour(startTime.getHour());
        time.setBeginAtMinute(startTime.getMinute());
        time.setEndAtHour(endTime.getHour());
        time.setEndAtMinute(endTime.getMinute());
        // Only the edited row is rebound.
        adapter.notifyItemChanged(editingPosition);
        edited = true;
    }
}
