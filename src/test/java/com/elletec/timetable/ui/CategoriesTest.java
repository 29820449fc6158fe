/*
 * Walks category management end to end: adds three categories, renames one by tapping it, deletes
 * another through a long-press menu and confirmation, then opens the selection screen with a
 * preselected extra and checks that the tapped category comes back as the result. tearDown resets
 * the Gen2Fixture state.
 */
package com.elletec.timetable.ui;

import static com.elletec.timetable.ScreenFixture.await;
import static com.elletec.timetable.ScreenFixture.clickable;
import static com.elletec.timetable.ScreenFixture.confirm;
import static com.elletec.timetable.ScreenFixture.enter;
import static com.elletec.timetable.ScreenFixture.find;
import static com.elletec.timetable.ScreenFixture.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.calvotro.classtable.AppTestRunner;
import com.elletec.timetable.Gen2Fixture;
import com.elletec.timetable.R;
import com.elletec.timetable.ui.category_management.ManageCategoriesActivity;
import com.elletec.timetable.ui.category_selection.SelectCategoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppTestRunner.class)
public class CategoriesTest {

    @After
    public void tearDown() throws Exception {
        Gen2Fixture.reset();
    }

    @Test
    public void categoriesAreAddedRenamedDeletedAndOneIsSelected() throws Exception {
        ManageCategoriesActivity manage = Robolectric.buildActivity(ManageCategoriesActivity.class).setup().get();
        View list = manage.findViewById(R.id.category_recycler_view);
        for (String name : List.of("Homework", "Exams", "Reading")) {
            // Waits for the add row before each tap, and for the new name before the next pass, so
            // each add is shown before another begins.
            await(() -> find(laidOut(list), "Add category") != null);
            clickable(list, "Add category").performClick();
            enter(name);
            await(() -> find(laidOut(list), name) != null);
        }
        clickable(list, "Exams").performClick();
        enter("Tests");
        // Both checks together prove the rename replaced "Exams" rather than adding a row.
        await(() -> find(laidOut(list), "Tests") != null && find(list, "Exams") == null);

        clickable(list, "Reading").performLongClick();
        View root = manage.getWindow().getDecorView();
        await(() -> find(laidOut(root), "Delete") != null);
        clickable(root, "Delete").performClick();
        confirm();
        // The row is gone only after the confirmation, not after the menu click alone.
        await(() -> find(laidOut(list), "Reading") == null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCategoryActivity.class)
                .putExtra(SelectCategoryActivity.SELECTED_CATEGORY_EXTRA, "Homework");
        SelectCategoryActivity select = Robolectric.buildActivity(SelectCategoryActivity.class, intent).setup().get();
        View choices = select.findViewById(R.id.category_recycler_view);
        await(() -> find(laidOut(choices), "Tests") != null);
        // The deleted category must not be offered for selection.
        assertEquals(null, find(choices, "Reading"));
        clickable(choices, "Tests").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The result carries the tapped name, not the "Homework" passed in.
        assertEquals("Tests", shadowOf(select).getResultIntent().getStringExtra(SelectCategoryActivity.SELECTED_CATEGORY_EXTRA));
    }
}
