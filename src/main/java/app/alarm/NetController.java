package app.alarm;

import android.annotation.SuppressLint;

import com.calvotro.classtable.ui.activity.MainActivity$HonoredListenerImpl;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = {"\0H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u001b2\u00020\u0001:\u0003\u001b\u001c\u001dB\u0005\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0007J\b\u0010\f\u001a\u00020\rH\u0014J\b\u0010\u000e\u001a\u00020\rH\u0014J\n\u0010\u000f\u001a\u0004\u0018\u00010\rH\u0014J\b\u0010\u0010\u001a\u00020\u0011H\u0014J\u0010\u0010\u0012\u001a\u00020\n2\u0006\u0010\u0013\u001a\u00020\u0014H\u0014J\u0010\u0010\u0015\u001a\u00020\n2\u0006\u0010\u0016\u001a\u00020\u0017H\u0014J\u0006\u0010\u0018\u001a\u00020\nJ\u000e\u0010\u0019\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0007J\u000e\u0010\u001a\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0004R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00070\u0006j\b\u0012\u0004\u0012\u00020\u0007`\bX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e"}, d2 = {"Lcom/calvotro/classtable/util/NetController;", "Lcom/calvotro/clover_app/net/CSBaseNetController;", "()V", "honoredListener", "Lcom/calvotro/classtable/util/NetController$HonoredListener;", "updateListeners", "Ljava/util/ArrayList;", "Lcom/calvotro/classtable/util/NetController$UpdateListener;", "Lkotlin/collections/ArrayList;", "addUpdateListener", "", "listener", "getAppBundleId", "", "getAppName", "getChannel", "getVersionCode", "", "onGetHonoredResponse", "model", "Lcom/calvotro/clover_app/models/HonoredModel;", "postUpdateEvent", "message", "Lcom/calvotro/clover_app/models/CSMessageUpdateInfo;", "removeHonoredListener", "removeUpdateListener", "setHonoredListener", "Companion", "HonoredListener", "UpdateListener", "app_xiaomiRelease"}, mv = {1, 1, 16})
public final class NetController extends app.network2.AppUpdateManager {
    public app.alarm.NetController.HonoredListener honoredListener;
    public final java.util.ArrayList<app.alarm.NetController.UpdateListener> updateListeners = new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    public static volatile app.alarm.NetController instance;
    public static final java.lang.Object lock = new java.lang.Object();
    public static final app.alarm.NetController.Companion Companion = new app.alarm.NetController.Companion(null);
    
    @java.lang.Override()
    public int getVersionCode() {
        return 15;
    }
    
    @java.lang.Override()
    public void onHonored(@org.jetbrains.annotations.NotNull()
    com.calvotro.clover_app.models.HonoredModel model) {
        app.alarm.NetController.HonoredListener listener = this.honoredListener;
        if (listener != null && listener != null) {
            ((MainActivity$HonoredListenerImpl) listener).this$0.handleHonored(model);
        }
    }
    
    @java.lang.Override()
    public void onUpdateInfo(@org.jetbrains.annotations.NotNull()
    com.calvotro.clover_app.models.CSMessageUpdateInfo message) {
        if (!updateListeners.isEmpty()) {
            Iterator<app.alarm.NetController.UpdateListener> iterator = updateListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onUpdate(message);
            }
        }
    }
    
    public NetController() {
        super();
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
                        instance = new app.alarm.NetController();
                        instance.init(context);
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
    }
}
