/*
 * Click handler for AddTestActivity's toolbar buttons and form rows, with one instance per action
 * code, attached through AppUtils.setSafeOnClickListener as a Kotlin Function1. Each known action
 * requires a non-null argument and returns Unit, and the activity is held as Object and cast on
 * each use. The row actions first call hidePickers and then open their own editor. The save action
 * reads the form's current values and hands them to the activity's presenter.
 */
package com.calvotro.classtable.ui.activity;

import android.view.View;

import app.rx.ViewIds;
import contract.ExamEditPresenter;
import app.presenter.AddTestPresenterImpl;

import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.view.ListItemView;
import com.calvotro.classtable.ui.view.picker.DateAndTimePicker;
import com.elletec.Timetable.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.util.AppUtils;

import org.threeten.bp.LocalDateTime;

// Actions: 0 back, 1 save, 2 top-most item, 3 time item, 4 name item, 5 location item.
public final class ItemClickHandler extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; codes outside 0 to 5 throw.
     */
    public final int action;
    /**
     * The AddTestActivity this handler acts on, stored as Object and cast in each branch.
     */
    public final Object activity;

    public ItemClickHandler(int action, Object activity) {
        super(1);
        this.action = action;
        this.activity = activity;
    }

    /**
     * Dispatches on action: each branch checks the clicked argument, does its work and returns
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object o) {
        int currentAction = this.action;
        // Back goes through the activity's finish(), so unsaved changes still raise the save
        // prompt.
        if (currentAction == 0) {
            if (o == null) {
                Intrinsics.checkNotNullParameter(o, "it");
                throw null;
            }
            ((AddTestActivity) this.activity).logContentSelected("addtest.back");
            ((AddTestActivity) this.activity).finish();
            return Unit.INSTANCE;
        } else if (currentAction == 1) {
            if (o == null) {
                Intrinsics.checkNotNullParameter(o, "it");
                throw null;
            }
            ((AddTestActivity) this.activity).logContentSelected("addtest.save");
            // Only an empty name is rejected: a name of one space has length 1 and is saved as it
            // is.
            boolean isNameEmpty = ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemName)).getText().length() == 0;
            AddTestActivity addTestActivity = (AddTestActivity) this.activity;
            if (isNameEmpty) {
                // An empty name shows an alert with the empty-name message and saves nothing.
                String string = addTestActivity.getString(R.string.add_class_alert_empty_name);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.add_class_alert_empty_name)");
                addTestActivity.showAlert(string);
            } else {
                // Mode 0 adds a new exam from the form's name, mDate, location and switch. Any
                // other mode updates the exam stored by showExam, and throws if none was loaded.
                // The presenter is cast to AddTestPresenterImpl for both calls.
                int mode = addTestActivity.mode;
                ExamEditPresenter presenter = addTestActivity.getPresenter();
                if (mode == 0) {
                    String name = ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemName)).getText();
                    // getDate throws if mDate was never set; initData normally sets it to now.
                    LocalDateTime date = AddTestActivity.getDate((AddTestActivity) this.activity);
                    String place = ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemLocation)).getText();
                    boolean topMost = ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemTopMost)).getChecked();
                    ((AddTestPresenterImpl) presenter).addExam(name, date, place, topMost);
                } else {
                    AddTestActivity editActivity = (AddTestActivity) this.activity;
                    Exam exam = editActivity.exam;
                    if (exam == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("exam");
                        throw null;
                    }
                    String name = ((ListItemView) editActivity._$_findCachedViewById(ViewIds.itemName)).getText();
                    LocalDateTime date = AddTestActivity.getDate((AddTestActivity) this.activity);
                    String place = ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemLocation)).getText();
                    boolean topMost = ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemTopMost)).getChecked();
                    ((AddTestPresenterImpl) presenter).updateExam(exam, name, date, place, topMost);
                }
            }
            return Unit.INSTANCE;
        } else if (currentAction == 2) {
            if (o == null) {
                Intrinsics.checkNotNullParameter(o, "it");
                throw null;
            }
            // Tapping the row flips the switch after closing any open editor.
            AddTestActivity.hidePickers((AddTestActivity) this.activity);
            ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemTopMost)).setChecked(!((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemTopMost)).getChecked());
            return Unit.INSTANCE;
        } else if (currentAction == 3) {
            if (o == null) {
                Intrinsics.checkNotNullParameter(o, "it");
                throw null;
            }
            // hidePickers clears focus on all three items, so focus and the picker have to be set
            // after it, not before.
            AddTestActivity.hidePickers((AddTestActivity) this.activity);
            ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemTime)).forceFocus(true);
            DateAndTimePicker dateAndTimePicker = (DateAndTimePicker) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.dayPicker);
            Intrinsics.checkNotNullExpressionValue(dateAndTimePicker, "dayPicker");
            AppUtils.show(dateAndTimePicker, false, 0L, 3);
            return Unit.INSTANCE;
        } else if (currentAction == 4) {
            if (o == null) {
                Intrinsics.checkNotNullParameter(o, "it");
                throw null;
            }
            // The text rows use the same order: close everything, then focus the item and start
            // editing its text.
            AddTestActivity.hidePickers((AddTestActivity) this.activity);
            ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemName)).forceFocus(true);
            ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemName)).doTextEdit();
            return Unit.INSTANCE;
        } else if (currentAction == 5) {
            if (o == null) {
                Intrinsics.checkNotNullParameter(o, "it");
                throw null;
            }
            AddTestActivity.hidePickers((AddTestActivity) this.activity);
            ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemLocation)).forceFocus(true);
            ((ListItemView) ((AddTestActivity) this.activity)._$_findCachedViewById(ViewIds.itemLocation)).doTextEdit();
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
