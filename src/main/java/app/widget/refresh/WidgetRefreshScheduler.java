/*
 * Schedules the widget refresh worker as unique periodic WorkManager work. The request is built
 * once in the static initializer and reused. enqueueRefresh registers it under the name
 * TAG_REFRESH_WIDGET with the KEEP policy, so repeated calls leave an existing schedule running
 * rather than restarting it.
 */
package app.widget.refresh;

import android.content.Context;
import android.os.Build;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.calvotro.classtable.worker.WidgetRefreshWorker;

import java.util.concurrent.TimeUnit;

public final class WidgetRefreshScheduler {
    public static final WidgetRefreshScheduler INSTANCE = new WidgetRefreshScheduler();
    public static Constraints constraints;
    public static final PeriodicWorkRequest refreshRequest;

    static {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Device idle is not required; this setter exists only from API 23, hence the version
            // check.
            constraintsBuilder.setRequiresDeviceIdle(false);
        }
        constraints = constraintsBuilder.build();
        // 900000 ms is 15 minutes, the shortest period WorkManager accepts for periodic work.
        PeriodicWorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(WidgetRefreshWorker.class, 900000L, TimeUnit.MILLISECONDS);
        refreshRequest = requestBuilder.setConstraints(constraints).addTag("TAG_REFRESH_WIDGET").build();
    }

    public static void enqueueRefresh(Context context) {
        if (context != null) {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("TAG_REFRESH_WIDGET", ExistingPeriodicWorkPolicy.KEEP, refreshRequest);
            return;
        }
        // A null context throws NullPointerException naming the parameter, before WorkManager is
        // touched.
        throw new NullPointerException("context");
    }
}
