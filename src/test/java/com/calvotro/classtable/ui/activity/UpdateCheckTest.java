/*
 * Tests the update check at start against a local BackendServer, whose version.json each test
 * writes into a temporary folder. setUp clears fixture state, sets a device id and clears
 * AlertPreferences.initialized before it starts the server; tearDown stops the server. startMain
 * builds MainActivity and waits on the OkHttp dispatcher behind the app's Retrofit client until no
 * call is running or queued. That way the dialogs and toasts that come from the responses exist
 * before any assertion. A server version of 16 produces a dialog, and 15 produces none.
 */
package com.calvotro.classtable.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.calvotro.classtable.AppTestRunner;
import com.calvotro.classtable.ClassFixture;
import com.calvotro.classtable.ServerFixture;
import com.elletec.Timetable.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.alarm.NetController;
import app.backup.AlertPreferences;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.BackendServer;

/**
 * Job 16 (update check): at start a newer version on the server shows the update dialog (open,
 * ignore this version) and the same version none; from Settings the forced check says it is up to
 * date. The device token is posted at start.
 */
@RunWith(AppTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ClassFixture.reset();
        ServerFixture.setDeviceId();
        // a new process reads the ignored version from the preferences again
        AlertPreferences.initialized = false;
        server = ServerFixture.start(folder.getRoot());
    }

    @After
    public void tearDown() {
        ServerFixture.stop(server);
        ClassFixture.done();
    }

    private void serverVersion(int version) throws Exception {
        // Writes the version entry under the en key. The ${server} placeholder in url must end up
        // as the server's own address, because the test compares the opened link with
        // server.url().
        ServerFixture.write(folder.getRoot(), "version.json", "{\"en\": {\"version\": " + version + ", \"title\":"
                + " \"Version " + version + "\", \"desc\": \"Faster\", \"confirm\": \"Update\","
                + " \"url\": \"${server}/files/app.html\"}}");
    }

    /** Starts the main screen and waits until the start's requests are answered. */
    private ActivityController<MainActivity> startMain() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The Retrofit call factory is cast to OkHttpClient to reach its Dispatcher, whose counts
        // cover both calls in flight and calls still waiting.
        Dispatcher calls = ((OkHttpClient) NetController.getInstance(main.get()).retrofit.callFactory()).dispatcher();
        // Polls until both counts are zero. Checking only running calls could pass while a call is
        // still queued.
        ServerFixture.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        return main;
    }

    @Test
    public void newerVersionShowsTheDialogUntilIgnored() throws Exception {
        serverVersion(16);
        ActivityController<MainActivity> main = startMain();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ClassFixture.texts(dialog.getWindow().getDecorView()).contains("Version 16"));
        // The positive button must open the update's url as an activity started from the
        // application.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClassFixture.idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(server.url() + "/files/app.html", open.getDataString());
        // The first device token the server received must carry this uuid, which shows that the
        // token was posted during start.
        assertEquals("5f3c2a9e8b7d6c10", server.deviceTokens().get(0).get("uuid"));
        // The activity is destroyed before the next start, so each round runs the start check
        // afresh.
        main.pause().stop().destroy();

        main = startMain();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button ignores this version, so the next start must show no dialog.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ClassFixture.idle();
        main.pause().stop().destroy();
        // Clears the recorded latest dialog, so the null check below reflects only the third
        // start.
        ShadowDialog.reset();

        main = startMain();
        assertNull(ShadowDialog.getLatestDialog());
        main.pause().stop().destroy();
    }

    @Test
    public void sameVersionShowsNoneAndSettingsSaysUpToDate() throws Exception {
        serverVersion(15);
        ActivityController<MainActivity> main = startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(dialog);
        // main is paused and stopped but kept alive while settings runs, and it is destroyed at
        // the end.
        main.pause().stop();

        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        // Tapping the version row forces a check. The reply is handled off the test thread, so the
        // toast is awaited instead of read at once.
        ClassFixture.click(settings.get().findViewById(R.id.menuVersion));
        ServerFixture.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(settings.get().getString(R.string.cs_already_updated), ShadowToast.getTextOfLatestToast());
        settings.pause().stop().destroy();
        main.destroy();
    }
}
