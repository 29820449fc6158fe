package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing's BillingClient (the billing library is not served on Maven
 * Central). No store is reachable: nothing is owned, no product details load and no purchase can
 * be made, so the app always runs unpaid.
 */
public class BillingClient {
    public static final int BILLING_UNAVAILABLE = 3;

    /** Answers for the products listed by {@link #querySkuDetails}. */
    public interface SkuDetailsListener {
        void onSkuDetailsResponse(int responseCode, List<SkuDetails> details);
    }

    private boolean ready;

    public BillingClient(Context context) {
    }

    /** Connects to the store and runs the callback once connected. */
    public void startConnection(Runnable onSetupFinished) {
        ready = true;
        onSetupFinished.run();
    }

    public boolean isReady() {
        return ready;
    }

    /** The products the user owns: none. */
    public List<String> queryPurchases() {
        return Collections.emptyList();
    }

    public void querySkuDetails(List<String> skus, SkuDetailsListener listener) {
        listener.onSkuDetailsResponse(BILLING_UNAVAILABLE, Collections.emptyList());
    }

    public int launchBillingFlow(Activity activity, SkuDetails details) {
        return BILLING_UNAVAILABLE;
    }
}
