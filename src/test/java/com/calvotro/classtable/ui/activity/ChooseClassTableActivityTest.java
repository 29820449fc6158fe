/*
 * Walks class tables through ChooseClassTableActivity. The chooser is opened from MainActivity's
 * toolbar, tables are added and named by typing into their rows, and courses are saved into them
 * through AddClassActivity; in edit mode a row is then selected or deleted. The selection is
 * checked in the shared preferences, and in the week view after the chooser's result is handed
 * back to MainActivity by hand. Row lookups and clicks idle the main looper themselves, and
 * asynchronous saves are awaited with waitFor.
 */
package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.ui.view.ListItemView;
import com.calvotro.classtable.ui.view.picker.ClassTimePicker;
import com.elletec.Timetable.R;

import io.realm.Realm;

import com.calvotro.classtable.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Job 5 (class tables): from the launcher's toolbar item, tables are added, renamed, filled,
 * selected (the week view then shows the chosen table) and deleted with their courses.
 */
@RunWith(AppTestRunner.class)
public class ChooseClassTableActivityTest {

    @Test
    public void addRenameSelectAndDeleteTables() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent request = openChooser(main);
        ChooseClassTableActivity chooser = Robolectric.buildActivity(ChooseClassTableActivity.class, request).setup().get();
        RecyclerView list = chooser.findViewById(R.id.rvClassTable);
        assertEquals(1, chooser.adapter.data.size());

        // Rows sit one place after their data index: after the first add, data.get(1) is the new
        // table and is typed at row 2, and the second new table is typed at row 3.
        click(row(list, 0).findViewById(R.id.buttonAdd));
        type(row(list, 2), "Term 1");
        click(row(list, 0).findViewById(R.id.buttonAdd));
        type(row(list, 3), "Term 2");
        // Typing alone stores the name, so each table can be looked up by name here without a save
        // step.
        String term1 = table("Term 1").getTableId();
        String term2 = table("Term 2").getTableId();

        addCourse(term1, "Chemistry");
        addCourse(term2, "Physics");

        click(chooser.findViewById(R.id.buttonEdit));
        // In edit mode, a click on row 3 selects Term 2: the chooser sets RESULT_OK, finishes, and
        // stores Term 2's ID and name in the preferences.
        click(row(list, 3));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertTrue(chooser.isFinishing());
        assertEquals(term2, AppUtils.defaultSharedPreferences(main).getString("SP_CLASSTABLE_ID", null));
        assertEquals("Term 2", AppUtils.defaultSharedPreferences(main).getString("SP_CLASSTABLE_NAME", null));

        // Robolectric does not pass results between separately built activities, so the chooser's
        // result intent is delivered to MainActivity directly.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ViewGroup weekView = main.findViewById(R.id.weekView);
        waitFor(() -> ClassFixture.weekItems(weekView).contains("Physics"));
        // this week and next week
        assertEquals(Arrays.asList("Physics", "Physics"), ClassFixture.weekItems(weekView));

        ChooseClassTableActivity again = Robolectric.buildActivity(ChooseClassTableActivity.class, openChooser(main)).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rvClassTable);
        click(again.findViewById(R.id.buttonEdit));
        // Row 2 is Term 1. Tapping imageDel and then buttonDel deletes it together with its course
        // Chemistry, leaving two tables with Term 2 still selected.
        click(row(list2, 2).findViewById(R.id.imageDel));
        click(row(list2, 2).findViewById(R.id.buttonDel));
        assertEquals(2, again.adapter.data.size());
        assertNull(table("Term 1"));
        assertNotNull(table("Term 2"));
        assertNull(course("Chemistry"));
        assertNotNull(course("Physics"));
        assertEquals(term2, AppUtils.defaultSharedPreferences(main).getString("SP_CLASSTABLE_ID", null));
    }

    @Test
    public void renamingToAnEmptyNameKeepsTheTableWithAnEmptyName() {
        ChooseClassTableActivity chooser = Robolectric.buildActivity(ChooseClassTableActivity.class).setup().get();
        RecyclerView list = chooser.findViewById(R.id.rvClassTable);
        click(row(list, 0).findViewById(R.id.buttonAdd));
        String id = chooser.adapter.data.get(1).getTableId();
        // An empty text is saved as the name rather than refused, and no table is dropped.
        type(row(list, 2), "");
        assertEquals("", tableById(id).getTableName());
        assertEquals(2, chooser.adapter.data.size());
    }

    /** Clicks MainActivity's class-table toolbar item and returns the intent it started. */
    private static Intent openChooser(MainActivity main) {
        click(main.findViewById(R.id.toolbarItemClassTable));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseClassTableActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Saves a course on Mondays 8:00 into a table the way AddClassActivity does. */
    private static void addCourse(String tableId, String name) {
        // MODE 0 with CLASSTABLE_ID saves a new course into the given table.
        Intent intent = new Intent().putExtra("MODE", 0).putExtra("CLASSTABLE_ID", tableId);
        AddClassActivity add = Robolectric.buildActivity(AddClassActivity.class, intent).setup().get();
        ((ListItemView) add.findViewById(R.id.itemName)).setText(name);
        ClassTimePicker picker = add.findViewById(R.id.classTimePicker);
        picker.selectTime(1, 8, 0, 45);
        // updateListener passes the picker's selection on before the save button is clicked.
        ClassTimePicker.updateListener(picker);
        click(add.findViewById(R.id.buttonRight));
        // The activity finishes once its asynchronous save is done, so the test waits for it to
        // finish.
        waitFor(add::isFinishing);
    }

    private static void type(View row, String text) {
        EditText name = row.findViewById(R.id.textTableName);
        assertTrue(name.isEnabled());
        name.setText(text);
    }

    private static View row(RecyclerView list, int position) {
        // Pending main-thread work runs first so adapter changes are bound. The list is then
        // measured and laid out so that the view holder at the position exists.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks after the safe-click interval has passed. */
    private static void click(View view) {
        // The clock moves 1100 ms before the click, and performClick must report that the click
        // was handled.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds; saves and loads run on Rx's io thread. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 100 rounds, each moving the looper 50 ms and sleeping 20 ms of real time, so
        // about 2 s in all; the final assert fails if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Each lookup opens and closes its own Realm and returns the first match, or null.
     */
    private static ClassTable table(String name) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(ClassTable.class).equalTo("tableName", name).findFirst();
        }
    }

    private static ClassTable tableById(String id) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(ClassTable.class).equalTo("tableId", id).findFirst();
        }
    }

    private static Course course(String name) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Course.class).equalTo("name", name).findFirst();
        }
    }
}
