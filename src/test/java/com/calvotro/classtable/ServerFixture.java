package com.calvotro.classtable;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.network2.ServerUrls;
import standin.BackendServer;

/**
 * The stand-in backend for the start command and the tests: started on a free local port over a
 * data folder, with the app's server setting pointing at it.
 */
public final class ServerFixture {

    /** The sample data folder that ships beside the server. */
    public static final File SAMPLE_DATA = new File("stubs/server-data");

    public static BackendServer start(File data) throws IOException {
        BackendServer server = BackendServer.start(data, 0);
        System.setProperty(ServerUrls.PROPERTY, server.url());
        return server;
    }

    public static void stop(BackendServer server) {
        server.stop();
        System.clearProperty(ServerUrls.PROPERTY);
    }

    /** Gives the device its ANDROID_ID, which every device has and Robolectric leaves unset. */
    public static void setDeviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3c2a9e8b7d6c10");
    }

    /** Writes a data file (a name such as "news.json") into the folder. */
    public static void write(File data, String name, String json) throws IOException {
        Files.write(new File(data, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (answers arrive on network threads), for up to 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
