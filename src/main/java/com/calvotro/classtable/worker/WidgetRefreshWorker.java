/*
 * Runs as a WorkManager job that asks WidgetUpdater's shared instance to update, then reports
 * success.
 */
package com.calvotro.classtable.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.widget.WidgetUpdater;

/**
 * The periodic work WidgetRefreshScheduler enqueues: redraws the today-class and my-test widgets.
 */
public final class WidgetRefreshWorker extends Worker {

    public WidgetRefreshWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Worker calls doWork on a background thread, not the main thread.
        WidgetUpdater.instance.update();
        // Success is reported once update returns, so WorkManager schedules no retry for this run.
        return Result.success();
    }
}
