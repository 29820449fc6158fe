package com.calvotro.classtable;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvotro.classtable.ui.activity.MainActivity;
import com.elletec.Timetable.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.Date;

import standin.BackendServer;

/**
 * The README's start command: starts the app the way Android does (the Application from the manifest, then the
 * launcher activity, resumed and visible), prints the notification channels and alarms the start made, the
 * screen's visible text, and writes a screenshot of the window (a phone's 360x640 dp display, 1080x1920 px) to
 * target/screenshot-main.png. The stand-in backend runs meanwhile on a free local port with the sample data
 * (stubs/server-data), and the app's server setting points at it. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerFixture.start(ServerFixture.SAMPLE_DATA);
    }

    @AfterClass
    public static void stopServer() {
        ServerFixture.stop(server);
    }

    @Test
    public void start() throws Exception {
        ServerFixture.setDeviceId();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // past the splash, whose end asks the server for the promoted apps
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ViewGroup honored = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.honoredContainer)).getChildAt(0);
        ServerFixture.await(() -> !server.deviceTokens().isEmpty() && honored.getChildCount() > 0);
        System.out.println("=== stand-in server " + server.url() + ": device tokens posted " + server.deviceTokens());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        System.out.println("=== notification channels:");
        for (NotificationChannel channel : notifications.getNotificationChannels()) {
            System.out.println("  " + channel.getId() + " (" + channel.getName() + ")");
        }
        System.out.println("=== alarms armed:");
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : Shadows.shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = Shadows.shadowOf(alarm.operation).getSavedIntent();
            System.out.println("  " + new Date(alarm.getTriggerAtMs()) + " " + intent.getAction() + " "
                    + intent.getStringExtra("VALUE_MESSAGE"));
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + RuntimeEnvironment.getApplication().getClass().getName() + " started, "
                + activity.getClass().getName() + " on screen; visible text:");
        printText(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshot-main.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("=== screenshot: " + out.getAbsolutePath());
    }

    private static void printText(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printText(group.getChildAt(i));
            }
        }
    }
}
