/*
 * Extends the app-update manager with a process-wide controller that reports a fixed version code
 * and relays its callbacks to the UI. Each callback is re-posted to the main looper. There it goes
 * to the single honoredListener or to every registered UpdateListener. Both fields are public and
 * are read when the posted task runs, not when it was posted. A listener set between the callback
 * and the task still hears it, and one cleared in between does not. Companion.getInstance builds
 * the singleton once and attaches it to a context before publishing it.
 */
package app.alarm;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetController extends app.network2.AppUpdateManager {
    /**
     * One slot only: assigning replaces the previous listener, and while it is null, honored
     * models are dropped.
     */
    public app.alarm.NetController.HonoredListener honoredListener;
    /**
     * A plain ArrayList that is iterated on the main thread. Add or remove listeners on the main
     * thread too, and not from inside onUpdate, or the iterator throws
     * ConcurrentModificationException.
     */
    public final java.util.ArrayList<app.alarm.NetController.UpdateListener> updateListeners = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    public static volatile app.alarm.NetController instance;
    public static final java.lang.Object lock = new java.lang.Object();
    public static final app.alarm.NetController.Companion Companion = new app.alarm.NetController.Companion(null);
    
    @java.lang.Override()
    public int getVersionCode() {
        // Hard-coded rather than read from the installed package, so the version reported to the
        // update check changes only when this number is edited.
        return 15;
    }
    
    /**
     * Models arrive on pool threads; the listener hears them on the main thread.
     */
    @java.lang.Override()
    public void onHonored(@org.jetbrains.annotations.NotNull()
    final com.calvotro.clover_app.models.HonoredModel model) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A local copy, so the null check and the call see the same listener even if the
                // field is reassigned in between.
                app.alarm.NetController.HonoredListener listener = honoredListener;
                if (listener != null) {
                    listener.onModelShow(model);
                }
            }
        });
    }
    
    /**
     * Check results arrive on network threads; the listeners hear them on the main thread.
     */
    @java.lang.Override()
    public void onUpdateInfo(@org.jetbrains.annotations.NotNull()
    final com.calvotro.clover_app.models.CSMessageUpdateInfo message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
        // Listeners are called in registration order. One added twice receives each message twice.
        if (!updateListeners.isEmpty()) {
            Iterator<app.alarm.NetController.UpdateListener> iterator = updateListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onUpdate(message);
            }
        }
            }
        });
    }
    
    public NetController() {
        super();
    }

    /**
     * The shared controller, for Kotlin callers (same as Companion.getInstance).
     */
    @org.jetbrains.annotations.NotNull()
    public static app.alarm.NetController getInstance(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        return Companion.getInstance(context);
    }
    
    public static final class Companion {
        
        public Companion(DefaultConstructorMarker marker) {
        }
        
        @org.jetbrains.annotations.NotNull()
        public final app.alarm.NetController getInstance(@org.jetbrains.annotations.NotNull()
        android.content.Context context) {
            // double-checked locking: create and initialise the shared controller once
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        // Published only once attached, so no thread sees it uninitialised.
                        app.alarm.NetController controller = new app.alarm.NetController();
                        controller.attach(context);
                        instance = controller;
                    }
                }
            }
            return instance;
        }
    }
    
    public static abstract interface UpdateListener {
        
        public abstract void onUpdate(@org.jetbrains.annotations.NotNull()
        com.calvotro.clover_app.models.CSMessageUpdateInfo message);
    }
    
    public static abstract interface HonoredListener {

        /**
         * Declared nullable although onHonored only ever passes a non-null model.
         */
        public abstract void onModelShow(@org.jetbrains.annotations.Nullable()
        com.calvotro.clover_app.models.HonoredModel model);
    }
}
