/*
 * Add-or-edit form for a test (an Exam), implementing ExamEditView so an ExamEditPresenter can
 * drive it. initView reads the MODE extra and initData branches on it, so initView has to run
 * first. Add mode starts from the current time or a NAME extra, mode 1 asks the presenter to load
 * the exam named by the ID extra, and showExam fills the form from a loaded Exam. Listeners set
 * isEdited on any change, and finish() uses that flag to offer a save. Saving goes through
 * ItemClickHandler action 1, and viewFinish closes the screen with RESULT_OK.
 */
package com.calvotro.classtable.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.rx.ViewIds;
import app.ui.base.BaseActivity;
import contract.ExamEditPresenter;
import contract.ExamEditView;
import app.presenter.AddTestPresenterImpl;
import app.ui.util.DateUtils;

import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.view.ListItemView;
import com.calvotro.classtable.ui.view.picker.DateAndTimePicker;
import com.elletec.Timetable.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

import org.threeten.bp.LocalDateTime;

public final class AddTestActivity extends BaseActivity implements ExamEditView {
    public HashMap _$_findViewCache;
    /**
     * The exam being edited, set only by showExam; saving in edit mode throws if it is still
     * unset.
     */
    public Exam exam;
    /**
     * Read from the ID extra in mode 1 and passed to the presenter's loadExam.
     */
    public String examId;
    /**
     * Set true by every change listener in initEvent and cleared by showExam and ResetEditedFlag;
     * finish() asks to save only while it is true.
     */
    public boolean isEdited;
    /**
     * Chosen date and time: it starts as now in initData, then follows the picker and showExam,
     * and getDate throws if it is read before being set.
     */
    public LocalDateTime mDate;
    /**
     * 0 adds a test; any other value edits one, though only 1 loads an exam in initData.
     */
    public int mode;
    /**
     * Assigned in onCreate before super.onCreate and read through getPresenter, which throws while
     * it is unset.
     */
    public ExamEditPresenter presenter;

    /**
     * Closes every editor before another one opens: it hides the keyboard through the name item's
     * view, hides the date picker and clears forced focus on the name, location and time items. It
     * is static so that ItemClickHandler can call it with the activity it holds.
     */
    public static final void hidePickers(AddTestActivity addTestActivity) {
        ListItemView listItemView = (ListItemView) addTestActivity._$_findCachedViewById(ViewIds.itemName);
        Intrinsics.checkNotNullExpressionValue(listItemView, "itemName");
        AppUtils.hideKeyboard(listItemView);
        DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) addTestActivity._$_findCachedViewById(ViewIds.dayPicker);
        Intrinsics.checkNotNullExpressionValue(dateAndTimePicker, "dayPicker");
        AppUtils.hide(dateAndTimePicker, false, 0L, 3);
        ((ListItemView) addTestActivity._$_findCachedViewById(ViewIds.itemName)).forceFocus(false);
        ((ListItemView) addTestActivity._$_findCachedViewById(ViewIds.itemLocation)).forceFocus(false);
        ((ListItemView) addTestActivity._$_findCachedViewById(ViewIds.itemTime)).forceFocus(false);
    }

    /**
     * Static accessor for mDate that ItemClickHandler uses when saving; it throws the
     * uninitialized-property exception instead of returning null.
     */
    public static final LocalDateTime getDate(AddTestActivity addTestActivity) {
        LocalDateTime localDateTime = addTestActivity.mDate;
        if (localDateTime != null) {
            return localDateTime;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDate");
        throw null;
    }

    // Leaves the screen without asking to save the changes.
    public static final void finishActivity(AddTestActivity addTestActivity) {
        // A static method cannot call super.finish() on an instance, so it goes through the
        // private superFinish and skips this class's finish() override.
        addTestActivity.superFinish();
    }

    public ExamEditPresenter getPresenter() {
        ExamEditPresenter examEditPresenter = this.presenter;
        if (examEditPresenter != null) {
            return examEditPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    /**
     * Each id is looked up once with findViewById and the View is kept in _$_findViewCache, which
     * is created on first use. A null result is stored too, but a later null get looks the same as
     * a miss, so an id with no view is searched again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void viewFinish() {
        // View callback that closes through super.finish(), so no save prompt appears even if
        // isEdited is still true.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void finish() {
        // With unsaved changes, a dialog is shown instead of closing. Its save button runs
        // AlertButtonListener action 0 and its dismiss button runs action 1. Returning here keeps
        // the screen open until one of them is chosen.
        if (this.isEdited) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.add_class_alert_save_message);
            builder.setPositiveButton(R.string.add_class_alert_save, new AlertButtonListener(0, this));
            builder.setNegativeButton(R.string.add_class_alert_dismiss, new AlertButtonListener(1, this));
            builder.show();
            return;
        }
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_test;
    }

    @Override
    public void initData() {
        LocalDateTime now = LocalDateTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "LocalDateTime.now()");
        this.mDate = now;
        DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker);
        LocalDateTime localDateTime = this.mDate;
        if (localDateTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDate");
            throw null;
        }
        dateAndTimePicker.setDate(localDateTime);
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTime)).setText(DateUtils.reformatDate(localDateTime));
        // A NAME extra prefills the name and returns before the mode check, so no exam is loaded
        // on this path. A ResetEditedFlag posted on the picker to run 300 ms later sets isEdited
        // back to false, so the prefilled values do not count as user edits.
        if (getIntent().hasExtra("NAME")) {
            ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setText(getIntent().getStringExtra("NAME"));
            ((DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker)).postDelayed(new ResetEditedFlag(0, this), 300L);
            return;
        }
        int currentMode = this.mode;
        // Mode 1 needs an ID extra (a missing one throws) and asks the presenter to load that
        // exam. Mode 0 falls through to post the same 300 ms ResetEditedFlag, and any other mode
        // does nothing more.
        if (currentMode != 0) {
            if (currentMode == 1) {
                String stringExtra = getIntent().getStringExtra("ID");
                if (stringExtra == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                this.examId = stringExtra;
                ExamEditPresenter examEditPresenter = getPresenter();
                String id = this.examId;
                if (id == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("examId");
                    throw null;
                }
                ((AddTestPresenterImpl) examEditPresenter).loadExam(id);
            }
            return;
        }
        ((DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker)).postDelayed(new ResetEditedFlag(1, this), 300L);
    }

    /**
     * Wires the picker, switch and text listeners so that mDate, the labels and isEdited stay in
     * step, and binds each button and row to an ItemClickHandler with its own action code.
     */
    @Override
    public void initEvent() {
        ((DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker)).addOnDateChangedListener(new DateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(LocalDateTime dateTime) {
                // Keeping mDate in step with the picker lets the save read the picked value; the
                // time item shows the same value as text.
                AddTestActivity.this.mDate = dateTime;
                ((ListItemView) AddTestActivity.this._$_findCachedViewById(ViewIds.itemTime)).setText(DateUtils.reformatDate(dateTime));
                AddTestActivity.this.isEdited = true;
            }
        });
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(ViewIds.buttonLeft);
        Intrinsics.checkNotNullExpressionValue(imageButton, "buttonLeft");
        AppUtils.setSafeOnClickListener(imageButton, new ItemClickHandler(0, this));
        ImageButton imageButton2 = (ImageButton) _$_findCachedViewById(ViewIds.buttonRight);
        Intrinsics.checkNotNullExpressionValue(imageButton2, "buttonRight");
        AppUtils.setSafeOnClickListener(imageButton2, new ItemClickHandler(1, this));
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTopMost)).setOnSwitchChangeListener(new ListItemView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean checked) {
                // This listener only relabels the item and marks the form edited; the top-most
                // value is read from getChecked() at save time.
                AddTestActivity.this.logContentSelected("addclass.notify");
                if (checked) {
                    ((ListItemView) AddTestActivity.this._$_findCachedViewById(ViewIds.itemTopMost)).setText(AddTestActivity.this.getString(R.string.add_test_top_on));
                } else {
                    ((ListItemView) AddTestActivity.this._$_findCachedViewById(ViewIds.itemTopMost)).setText(AddTestActivity.this.getString(R.string.add_test_top_off));
                }
                AddTestActivity.this.isEdited = true;
            }
        });
        ListItemView listItemView = (ListItemView) _$_findCachedViewById(ViewIds.itemTopMost);
        Intrinsics.checkNotNullExpressionValue(listItemView, "itemTopMost");
        AppUtils.setSafeOnClickListener(listItemView, new ItemClickHandler(2, this));
        ListItemView listItemView2 = (ListItemView) _$_findCachedViewById(ViewIds.itemTime);
        Intrinsics.checkNotNullExpressionValue(listItemView2, "itemTime");
        AppUtils.setSafeOnClickListener(listItemView2, new ItemClickHandler(3, this));
        ListItemView listItemView3 = (ListItemView) _$_findCachedViewById(ViewIds.itemName);
        Intrinsics.checkNotNullExpressionValue(listItemView3, "itemName");
        AppUtils.setSafeOnClickListener(listItemView3, new ItemClickHandler(4, this));
        ListItemView listItemView4 = (ListItemView) _$_findCachedViewById(ViewIds.itemLocation);
        Intrinsics.checkNotNullExpressionValue(listItemView4, "itemLocation");
        AppUtils.setSafeOnClickListener(listItemView4, new ItemClickHandler(5, this));
        ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setOnTextChangeListener(new ListItemView.OnTextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                AddTestActivity.this.isEdited = true;
            }
        });
        ((ListItemView) _$_findCachedViewById(ViewIds.itemLocation)).setOnTextChangeListener(new ListItemView.OnTextChangeListener() {
            @Override
            public void onTextChanged(Editable editable) {
                AddTestActivity.this.isEdited = true;
            }
        });
        ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setOnNextClickListener(new ListItemView.OnNextClickListener() {
            // The Next key on the name clicks the time item, which opens the date picker through
            // action 3.
            @Override
            public void onNextClick() {
                ((ListItemView) AddTestActivity.this._$_findCachedViewById(ViewIds.itemTime)).performClick();
            }
        });
    }

    @Override
    public void initView() {
        // initData branches on this value, so it must be read first; a missing MODE extra means 0,
        // add mode.
        this.mode = getIntent().getIntExtra("MODE", 0);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonLeft)).setImageResource(R.drawable.ic_back);
        ((ImageButton) _$_findCachedViewById(ViewIds.buttonRight)).setImageResource(R.drawable.ic_done);
        if (this.mode == 0) {
            ((ImageView) _$_findCachedViewById(ViewIds.toolbarLogo)).setImageResource(R.drawable.ic_toolbar_title_addnewtest);
        } else {
            ((ImageView) _$_findCachedViewById(ViewIds.toolbarLogo)).setImageResource(R.drawable.ic_toolbar_title_edit_test);
        }
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTopMost)).setChecked(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Setting the presenter before super.onCreate means anything that call triggers finds it
        // assigned, because getPresenter throws while it is unset.
        setPresenter(new AddTestPresenterImpl(this));
        super.onCreate(bundle);
    }

    public void setPresenter(ExamEditPresenter examEditPresenter) {
        if (examEditPresenter != null) {
            this.presenter = examEditPresenter;
        } else {
            Intrinsics.checkNotNullParameter(examEditPresenter, "<set-?>");
            throw null;
        }
    }

    /**
     * Shows message under the alert title with one OK button that only dismisses; the empty-name
     * check uses it when saving.
     */
    public final void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = getString(R.string.add_class_alert_title);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.add_class_alert_ok, DismissOnClickListener.INSTANCE);
        builder.show();
    }

    /**
     * Fills the name, time, location and top-most items and the picker from bean, and keeps bean
     * in exam so that a later save updates it; a null bean throws.
     */
    @Override
    public void showExam(Exam bean) {
        if (bean == null) {
            Intrinsics.checkNotNullParameter(bean, "bean");
            throw null;
        }
        this.exam = bean;
        ((ListItemView) _$_findCachedViewById(ViewIds.itemName)).setText(bean.getName());
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTime)).setText(DateUtils.reformatDate(bean.getLocalDateTime()));
        ((ListItemView) _$_findCachedViewById(ViewIds.itemLocation)).setText(bean.getPlace());
        ((ListItemView) _$_findCachedViewById(ViewIds.itemTopMost)).setChecked(bean.getTopMost());
        this.mDate = bean.getLocalDateTime();
        DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) _$_findCachedViewById(ViewIds.dayPicker);
        LocalDateTime localDateTime = this.mDate;
        if (localDateTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDate");
            throw null;
        }
        dateAndTimePicker.setDate(localDateTime);
        // Also the default: attaching the picker resets its wheels to the default and reports it.
        dateAndTimePicker.setDefaultDate(localDateTime);
        // Cleared last, after the setText, setChecked and picker calls, so that no change listener
        // those calls may fire leaves the freshly loaded exam marked as edited.
        this.isEdited = false;
    }

    /**
     * Lets the static finishActivity reach super.finish(), which only code inside this class can
     * call.
     */
    private void superFinish() {
        super.finish();
    }
}
