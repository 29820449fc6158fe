package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.data.entity.Course;
import com.calvotro.classtable.data.entity.Exam;
import com.calvotro.classtable.ui.widget.MyTestWidget;
import com.calvotro.classtable.ui.widget.TodayClassWidget;
import com.elletec.Timetable.R;

import io.realm.Realm;

import com.calvotro.classtable.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 14 (backups): with both home-screen widgets placed, a backup made on the backup screen is
 * listed, and restoring it brings back the course and exam stored when it was made.
 */
@RunWith(AppTestRunner.class)
public class BackupActivityTest {

    @Before
    public void setUp() {
        ClassFixture.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both home-screen widgets are placed, as a user has them.
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(widgets).createWidget(TodayClassWidget.class, R.layout.widget_class_list);
        shadowOf(widgets).createWidget(MyTestWidget.class, R.layout.widget_my_test);
    }

    @After
    public void tearDown() {
        ClassFixture.done();
    }

    @Test
    public void createListAndRestoreBackup() throws Exception {
        ClassFixture.storeCourse("Chemistry", ClassFixture.time(1, 8, 0, 8, 45));
        Exam exam = new Exam();
        exam.setExamID("exam-1");
        exam.setName("Final");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(exam));
        }

        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        ClassFixture.click(activity.findViewById(R.id.buttonCreateBackup));
        // the saved-file dialog offers share and export; close it
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ClassFixture.idle();

        RecyclerView list = findList(activity.findViewById(R.id.container));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().endsWith(".ctabak"));

        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        assertNull(course());
        assertNull(exam());

        ClassFixture.click(row);
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // 0 share, 1 export, 2 delete, 3 use this backup
        shadowOf(options.getListView()).performItemClick(3);
        ClassFixture.idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClassFixture.idle();

        assertNotNull(course());
        assertEquals("Final", exam().getName());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Course course() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Course.class).equalTo("name", "Chemistry").findFirst();
        }
    }

    private static Exam exam() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Exam.class).equalTo("examID", "exam-1").findFirst();
        }
    }
}
