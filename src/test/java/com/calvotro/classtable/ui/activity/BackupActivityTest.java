/*
 * Drives BackupActivity and MainActivity under Robolectric against the default Realm store. Each
 * backup test creates a backup with the create button, finds its single row in the screen's
 * RecyclerView and acts on it through the row's option dialog, confirming with the dialog's
 * positive button. Document pickers are answered by hand: the started request is taken from the
 * shadow activity, and a RESULT_OK with a file Uri is returned. Restores are checked after the
 * store has been cleared, so any data found can only come from the backup.
 */
package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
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

import app.util.AppUtils;

import io.realm.Realm;

import java.io.File;
import java.nio.file.Files;

import com.calvotro.classtable.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 14 (backups), with both home-screen widgets placed: a backup made on the backup screen is
 * listed and restores two courses with their class times and an exam; it exports to a document
 * that import accepts, while a file that is no backup is refused; it is shared and deleted; the
 * main screen's onPause writes the daily auto backup only with the setting on.
 */
@RunWith(AppTestRunner.class)
public class BackupActivityTest {

    /**
     * Runs before each test. It resets the fixture, grants storage writes to the shadow
     * application and places both widgets through the shadow AppWidgetManager, all before any
     * screen is built.
     */
    @Before
    public void setUp() {
        ClassFixture.reset();
        // the shared helper keeps the application context of the test that made it
        app.alarm.BackupHelper.instance = null;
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
        storeData();
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        View row = createBackup(activity);
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().endsWith(".ctabak"));
        clearStore();

        // Option 3 (use this backup) asks for confirmation, and the restore happens only after
        // confirm.
        choose(row, 3);
        confirm();

        assertRestored();
    }

    @Test
    public void exportedDocumentImportsAndNonBackupIsRefused() throws Exception {
        storeData();
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        choose(createBackup(activity), 1);
        // Export writes to whatever Uri the picker answers with, here a file in the app's cache
        // directory; a non-zero length shows that bytes were written.
        File document = new File(RuntimeEnvironment.getApplication().getCacheDir(), "exported.ctabak");
        answer(activity, Intent.ACTION_CREATE_DOCUMENT, document);
        assertTrue(document.length() > 0);

        // a file that is no backup: no confirm, nothing changed
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a backup".getBytes());
        // The latest dialog is captured first. assertSame below proves the refused import opened
        // no new dialog, and Chemistry still being stored proves nothing was cleared.
        Dialog before = ShadowDialog.getLatestDialog();
        ClassFixture.click(activity.findViewById(R.id.buttonImportBackup));
        answer(activity, Intent.ACTION_OPEN_DOCUMENT, notes);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNotNull(course("Chemistry"));

        // Only now is the store emptied, so the exported document alone must bring the data back.
        clearStore();
        ClassFixture.click(activity.findViewById(R.id.buttonImportBackup));
        answer(activity, Intent.ACTION_OPEN_DOCUMENT, document);
        confirm();
        assertRestored();
    }

    @Test
    public void shareAndDeleteBackup() throws Exception {
        // No data is stored here, yet a backup of the empty store is still listed as one row.
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        View row = createBackup(activity);

        choose(row, 0);
        // Share goes through a chooser whose EXTRA_INTENT is an ACTION_SEND carrying the backup as
        // EXTRA_STREAM.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        choose(row, 2);
        confirm();
        assertEquals(0, findList(activity.findViewById(R.id.container)).getAdapter().getItemCount());
    }

    @Test
    public void dailyAutoBackupOnPauseOnlyWithTheSetting() {
        // The auto backup file lives in the public ClassTable folder of external storage. It must
        // not exist after the first pause, when the setting has not been turned on.
        File auto = new File(Environment.getExternalStoragePublicDirectory("ClassTable"), ".auto_backup.ctabak");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause();
        assertFalse(auto.exists());

        // commit() writes synchronously, so the setting is in place before the next pause.
        AppUtils.defaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("SETTINGS_AUTO_BACKUP", true).commit();
        // An activity must be resumed before it can be paused again, so the controller resumes
        // first.
        main.resume().pause();
        assertTrue(auto.exists());
    }

    /** Two courses with their class times and an exam. */
    private static void storeData() throws Exception {
        // assertRestored later expects 8 and 10 as the begin hours of these two courses.
        ClassFixture.storeCourse("Chemistry", ClassFixture.time(1, 8, 0, 8, 45));
        ClassFixture.storeCourse("Biology", ClassFixture.time(3, 10, 0, 11, 30));
        Exam exam = new Exam();
        // The fixed ID lets exam() find this exam again after a restore.
        exam.setExamID("exam-1");
        exam.setName("Final");
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(exam));
        }
    }

    private static void clearStore() {
        try (Realm realm = Realm.getDefaultInstance()) {
            // deleteAll empties every Realm table inside one transaction, and the two checks
            // confirm that Chemistry and the exam are gone.
            realm.executeTransaction(Realm::deleteAll);
        }
        assertNull(course("Chemistry"));
        assertNull(exam());
    }

    private static void assertRestored() {
        // Each get(0) throws if the restored course has no class or no time, so a restore that
        // drops class times fails here.
        assertEquals(10, course("Biology").getCourseClasses().get(0).getTimes().get(0).getBeginAtHour());
        assertEquals(8, course("Chemistry").getCourseClasses().get(0).getTimes().get(0).getBeginAtHour());
        assertEquals("Final", exam().getName());
    }

    /** Creates a backup, closes the saved-file dialog and returns the listed row. */
    private static View createBackup(BackupActivity activity) {
        ClassFixture.click(activity.findViewById(R.id.buttonCreateBackup));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ClassFixture.idle();
        RecyclerView list = findList(activity.findViewById(R.id.container));
        // An unmeasured RecyclerView binds no rows, so it is measured and laid out at 1080 by 1920
        // before a view holder is looked up; without this, findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Exactly one row is expected, so each test may create only one backup.
        assertEquals(1, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps the row and picks an option: 0 share, 1 export, 2 delete, 3 use this backup. */
    private static void choose(View row, int option) {
        ClassFixture.click(row);
        // The option is clicked by its position in the dialog's list.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(option);
        ClassFixture.idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClassFixture.idle();
    }

    /** Answers the document picker the activity started with the given file. */
    private static void answer(BackupActivity activity, String action, File file) {
        // Taking the next started request consumes it. Checking its action makes sure the expected
        // picker was asked for before RESULT_OK with the file's Uri is delivered to the activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(action, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ClassFixture.idle();
    }

    /**
     * Depth-first search of the view tree that returns the first RecyclerView found, or null when
     * there is none.
     */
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

    private static Course course(String name) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Course.class).equalTo("name", name).findFirst();
        }
    }

    private static Exam exam() {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Exam.class).equalTo("examID", "exam-1").findFirst();
        }
    }
}
