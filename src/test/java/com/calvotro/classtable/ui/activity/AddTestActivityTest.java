/*
 * Stores an exam with a fixed date, opens AddTestActivity in edit mode on it, replaces only the
 * name and saves, then reads the exam back from Realm to check that the name changed and the date
 * did not.
 */
package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.view.ListItemView;
import com.elletec.Timetable.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

import app.presenter.AddTestPresenterImpl;
import io.realm.Realm;

/**
 * Job 6 (edit an exam): an exam edited only in its name keeps its date and time.
 */
@RunWith(AppTestRunner.class)
public class AddTestActivityTest {

    @Before
    public void setUp() {
        ClassFixture.reset();
    }

    @After
    public void tearDown() {
        ClassFixture.done();
    }

    @Test
    public void editingTheNameKeepsTheDate() {
        // One year ahead, on 18 December at 10:00, with seconds and nanoseconds zeroed, so the
        // stored value can be compared for exact equality at the end.
        LocalDateTime date = LocalDateTime.now().plusYears(1).withMonth(12).withDayOfMonth(18).withHour(10)
                .withMinute(0).withSecond(0).withNano(0);
        Exam exam = new Exam();
        exam.setName("Final");
        AddTestPresenterImpl.setExamDate(exam, date);
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyToRealmOrUpdate stores a managed copy, and the unmanaged exam keeps its ID,
            // which the intent and the final query both use.
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(exam));
        }

        // MODE 1 with the exam's ID makes the screen load this stored exam for editing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddTestActivity.class)
                .putExtra("MODE", 1).putExtra("ID", exam.getExamID());
        AddTestActivity edit = Robolectric.buildActivity(AddTestActivity.class, intent).setup().visible().get();
        ClassFixture.idle();
        ((ListItemView) edit.findViewById(R.id.itemName)).setText("Final exam");
        ClassFixture.click(edit.findViewById(R.id.buttonRight));

        try (Realm realm = Realm.getDefaultInstance()) {
            Exam stored = realm.where(Exam.class).equalTo("examID", exam.getExamID()).findFirst();
            assertEquals("Final exam", stored.getName());
            assertEquals(date, stored.getLocalDateTime());
        }
    }
}
