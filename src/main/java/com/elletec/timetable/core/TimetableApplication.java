/*
 * Keeps a process-wide handle to the Application and drives the app's periodic work from process
 * lifecycle events. On create it sets up notification channels, registers itself as an observer of
 * the whole process, starts notification scheduling, loads timetable data and reschedules
 * reminders. When the process goes to the background it refreshes widgets, notifications and
 * reminders. When it returns to the foreground it reloads the repository.
 */
package com.elletec.timetable.core;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.elletec.timetable.ui.widget.WidgetProvider;

import util.NotificationScheduler;
import util.TimetableRepository;
import util.NotificationChannels;
import util.ReminderScheduler;
import util.StartupTasks;

/**
 * The main class that represents the application as a whole.
 */
public class TimetableApplication extends TIMApplication implements LifecycleObserver {
    /**
     * Set once in onCreate and read by getContext, so other classes can reach a Context without
     * holding one.
     */
    private static TimetableApplication instance;

    /**
     * Returns application context.
     */
    public static Context getContext() {
        // Only valid after onCreate has assigned instance; before that, instance is null.
        return instance.getApplicationContext();
    }

    /**
     * With the ProcessLifecycleOwner registration in onCreate, ON_STOP fires when the app as a
     * whole leaves the foreground, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackgroundEvent(LifecycleOwner owner){
        WidgetProvider.refreshWidgetList(this);
        NotificationScheduler.updateNotifications(this);
        ReminderScheduler.scheduleReminders(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before the repository call below, which reaches it through getContext().
        instance = this;
        NotificationChannels.createChannels(getApplicationContext());
        // Without this registration neither onBackgroundEvent nor onForegroundEvent would ever be
        // called.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        NotificationScheduler.start(getApplicationContext());
        TimetableRepository.getInstance(getContext()).refresh();
        ReminderScheduler.rescheduleReminders(getApplicationContext());
        StartupTasks.run(getApplicationContext());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onForegroundEvent(LifecycleOwner owner){
        TimetableRepository.getInstance(getContext()).refresh();
    }
}
