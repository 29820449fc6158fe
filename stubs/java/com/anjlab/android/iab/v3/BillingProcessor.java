// Stand-in for the anjlab in-app billing library (com.anjlab.android.iab.v3:library): Google Play
// billing is not available here. It connects at once, owns nothing and refuses every purchase,
// so the app always reads as unpaid. Only the members the app calls.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Billing client over the store's service: ownership, purchase, consume and restore.
 */
public class BillingProcessor {

    /** Error code handed to onBillingError when the store cannot sell. */
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Callbacks of the billing client, called on the main thread.
     */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final IBillingHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Connects as the library does, after the constructor returns: onBillingInitialized follows on
     * the main thread.
     */
    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (BillingProcessor.this.handler != null)
                    BillingProcessor.this.handler.onBillingInitialized();
            }
        });
    }

    /** Nothing is owned here: the load finds no purchases. */
    public boolean loadOwnedPurchasesFromGoogle() {
        return false;
    }

    public boolean isPurchased(String productId) {
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    /** The store cannot sell here: the purchase is refused through onBillingError. */
    public boolean purchase(Activity activity, final String productId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null)
                    handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
            }
        });
        return false;
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
