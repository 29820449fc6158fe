/*
 * Exercises the course detail flow across three activities. The first class item in MainActivity's
 * week view opens ClassDetailActivity, whose pager pages show courses, and its buttons lead to
 * editing, sharing or deleting. Each started intent is read from the shadow activity and the next
 * activity is built from it, while results are delivered back by hand with receiveResult so that
 * each screen refreshes as it would on return. ClassFixture.idle follows each step so that pending
 * updates show before the views are read.
 */
package com.calvotro.classtable.ui.activity;

import static com.calvotro.classtable.ClassFixture.click;
import static com.calvotro.classtable.ClassFixture.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.ui.view.ListItemView;
import com.elletec.Timetable.R;

import com.calvotro.classtable.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.timetable.view.EventItemView;
import io.realm.Realm;

/**
 * Job 4 (course detail): a class in the week view opens the course's page in the detail pager; its
 * edit button opens the edit screen, a new name is saved and the page and the week view show it.
 */
@RunWith(AppTestRunner.class)
public class ClassDetailActivityTest {

    @Before
    public void setUp() {
        ClassFixture.reset();
    }

    @After
    public void tearDown() {
        ClassFixture.done();
    }

    @Test
    public void opensTheCourseAndEditsItsName() throws Exception {
        // One course with two class times, so the week view has an item to tap.
        ClassFixture.storeCourse("Chemistry", time(1, 8, 0, 9, 40), time(3, 10, 0, 11, 40));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ClassFixture.idle();
        // Tapping a class starts ClassDetailActivity; the started intent is checked and then
        // reused to build it.
        click(firstWeekItem(main.findViewById(R.id.weekView)));
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, detailIntent).setup().visible().get();
        ClassFixture.idle();
        assertTrue(ClassFixture.texts(detail.findViewById(R.id.viewPager)).contains("Chemistry"));

        click(detail.findViewById(R.id.buttonRight));
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        // getIntExtra defaults to 0, so the test fails if MODE is missing as well as if it is not
        // 1.
        assertEquals(1, editIntent.getIntExtra("MODE", 0));
        AddClassActivity edit = Robolectric.buildActivity(AddClassActivity.class, editIntent).setup().visible().get();
        ClassFixture.idle();
        ListItemView name = edit.findViewById(R.id.itemName);
        assertEquals("Chemistry", name.getText());
        name.setText("Organic Chemistry");
        click(edit.findViewById(R.id.buttonRight));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The edit result goes to the detail screen first, and then the detail screen's own result
        // code is passed to MainActivity, in the order the screens would close.
        shadowOf(detail).receiveResult(editIntent, Activity.RESULT_OK, null);
        ClassFixture.idle();
        assertTrue(ClassFixture.texts(detail.findViewById(R.id.viewPager)).contains("Organic Chemistry"));
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).getResultCode(), null);
        ClassFixture.idle();
        assertTrue(ClassFixture.weekItems(main.findViewById(R.id.weekView)).contains("Organic Chemistry"));
    }

    /**
     * A course card shared from its page gives the card's image (job 17). A course deleted from its card, after the confirmation, is gone from the store, the week view
     * and the class list; the other course stays.
     */
    @Test
    public void sharesAndDeletesTheCourseFromItsCard() throws Exception {
        ClassFixture.storeCourse("Chemistry", time(1, 8, 0, 9, 40));
        ClassFixture.storeCourse("Biology", time(2, 10, 0, 11, 40));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ClassFixture.idle();
        click(firstWeekItem(main.findViewById(R.id.weekView)));
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ClassFixture.idle();
        ViewPager2 pager = detail.findViewById(R.id.viewPager);
        // Which course the first week item opens is not fixed, so the deleted name is read from
        // the pager's current page and the other course is the one kept.
        String deleted = detail.list.get(pager.getCurrentItem()).getName();
        String kept = deleted.equals("Chemistry") ? "Biology" : "Chemistry";
        // ViewPager2 holds its pages in an internal RecyclerView, its first child, where the
        // current page's view holder is looked up.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        click(pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.buttonShare));
        ClassFixture.assertSharedImage();
        click(pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.buttonDelete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClassFixture.idle();

        try (Realm realm = Realm.getDefaultInstance()) {
            assertNull(realm.where(Course.class).equalTo("name", deleted).findFirst());
            assertNotNull(realm.where(Course.class).equalTo("name", kept).findFirst());
        }
        // Only the first text of the pager and of the week view is compared, and each must be the
        // kept course.
        assertEquals(java.util.Collections.singletonList(kept), ClassFixture.texts(pager).subList(0, 1));
        assertEquals(java.util.Collections.singletonList(kept), ClassFixture.weekItems(main.findViewById(R.id.weekView)).subList(0, 1));
        assertFalse(ClassFixture.weekItems(main.findViewById(R.id.weekView)).contains(deleted));
        // After buttonLeft, the class list's texts must contain the kept course and not the
        // deleted one.
        click(main.findViewById(R.id.buttonLeft));
        List<String> list = ClassFixture.texts(main.findViewById(R.id.rvClassList));
        assertTrue(list.contains(kept));
        assertFalse(list.contains(deleted));
    }

    /**
     * Checks only the direct children of the week view and returns the first EventItemView; an
     * AssertionError reports a week with no class.
     */
    private static View firstWeekItem(View weekView) {
        android.view.ViewGroup group = (android.view.ViewGroup) weekView;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EventItemView) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no class in the week view");
    }
}
