/*
 * Keeps process-wide singletons for the app: the Application instance itself, a lazily created
 * database helper, and a billing processor whose callbacks fan out to registered listeners. The
 * constructor stores the instance so the static getters can reach a Context. onCreate then builds
 * the billing processor, whose handler sets the ready flag and notifies listeners on
 * initialization, and reloads or restores purchases before notifying them on purchase events.
 * onTerminate closes the database helper and releases the billing processor.
 */
package com.elletec.timetable.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.flurry.android.FlurryAgent;
import com.elletec.timetable.BuildConfig;
import com.elletec.timetable.database.TIMDatabaseHelper;
import com.elletec.timetable.events.TIMIABListener;
import com.elletec.timetable.utils.TIMIABUtil;

import java.util.ArrayList;
import java.util.List;

public class TIMApplication extends Application {

    /**
     * Set in the constructor, so the static getters work only once the platform has created the
     * application; before that getContext throws a NullPointerException and getDbHelper returns
     * null.
     */
    private static TIMApplication sInstance;

    private static BillingProcessor sIABHelper;

    /**
     * Written only by the billing-initialized callback; read by isIABReady and
     * addIABReadyListener.
     */
    private static boolean mIABReady = false;
    /**
     * Listeners stay here until removed and are notified of both initialization and purchase
     * events.
     */
    private static List<TIMIABListener> mTIMIABListeners = new ArrayList<TIMIABListener>();

    private static TIMDatabaseHelper sDbHelper;

    public TIMApplication() {
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setUpIAB();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        //Close the application database.
        getDbHelper().close();
        // Null only if setUpIAB never ran in onCreate.
        if (sIABHelper != null)
            sIABHelper.release();
    }

    public static boolean isDebugging() {
        return BuildConfig.DEBUG;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    public static TIMApplication getApplication() {
        return sInstance;
    }

    /**
     * Synchronized so concurrent first callers share one helper; while no instance exists nothing
     * is created and null is returned.
     */
    public static synchronized TIMDatabaseHelper getDbHelper() {
        if (sDbHelper == null) {
            if (sInstance != null)
                sDbHelper = new TIMDatabaseHelper(sInstance.getApplicationContext());
        }
        return sDbHelper;
    }

    private void setUpIAB() {
        final String licenseKey = BuildConfig.LICENSE_KEY;
        sIABHelper = new BillingProcessor(this, licenseKey , new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                if (isDebugging())
                    Log.d("IAB", "onProductPurchased: " + productId);
                TIMIABUtil.loadPurchases();
                notifyIABListenersPurchase();
            }
            @Override
            public void onBillingError(int errorCode, Throwable error) {
                if (isDebugging())
                    Log.d("IAB", "onBillingError: " + Integer.toString(errorCode));
                // The two checks are exclusive: debug builds only log the error, other builds only
                // report it to analytics.
                if (!isDebugging())
                    FlurryAgent.onError("onBillingError", "errorCode: " + errorCode, error);
            }
            @Override
            public void onBillingInitialized() {
                if (isDebugging())
                    Log.d("IAB", "onBillingInitialized");
                if (isDebugging())
                    Toast.makeText(TIMApplication.getContext(), "onBillingInitialized", Toast.LENGTH_SHORT).show();
                // The flag is set before notifying, so a listener that calls isIABReady from
                // iabReady sees true.
                mIABReady = true;
                notifyIABListenersInitialised();
            }
            @Override
            public void onPurchaseHistoryRestored() {
                if (isDebugging())
                    Log.d("IAB", "onPurchaseHistoryRestored");
                TIMIABUtil.restorePurchases();
                notifyIABListenersPurchase();
            }
        });
    }

    public static BillingProcessor getIABHelper() {
        return sIABHelper;
    }

    public static boolean isIABReady() {
        return mIABReady;
    }

    /**
     * A listener added after initialization gets iabReady at once and is still registered, so it
     * also receives later purchase events.
     */
    public static synchronized void addIABReadyListener(TIMIABListener listener) {
        if (mIABReady) {
            listener.iabReady();
        }
        mTIMIABListeners.add(listener);
    }
    public static synchronized void removeIABReadyListener(TIMIABListener listener) {
        mTIMIABListeners.remove(listener);
    }
    private synchronized void notifyIABListenersInitialised() {
        for (TIMIABListener listener : mTIMIABListeners) {
            listener.iabReady();
        }
    }
    private synchronized void notifyIABListenersPurchase() {
        for (TIMIABListener listener : mTIMIABListeners) {
            listener.purchaseMade();
        }
    }
}
