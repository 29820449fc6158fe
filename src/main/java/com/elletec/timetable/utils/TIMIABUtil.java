/*
 * Wraps the application's in-app billing helper for the single remove_ads product. Every method
 * first checks TIMApplication.isIABReady and does nothing, or returns false, while the helper
 * isn't ready. Outcomes are reported to the user with short toasts.
 */
package com.elletec.timetable.utils;

import android.app.Activity;
import android.widget.Toast;

import com.elletec.timetable.R;
import com.elletec.timetable.core.TIMApplication;

/**
 * In App Purchase utility
 */
public class TIMIABUtil {
    private static final String REMOVE_ADS_ID = "remove_ads";

    /**
     * Same reload as loadPurchases, differing only in the toast shown when the helper reports
     * success.
     */
    public static void restorePurchases() {
        if (TIMApplication.isIABReady()) {
            boolean b = TIMApplication.getIABHelper().loadOwnedPurchasesFromGoogle();
            if (b) {
                Toast.makeText(TIMApplication.getContext(), TIMApplication.getContext().getString(R.string.purchases_restored), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void loadPurchases() {
        if (TIMApplication.isIABReady()) {
            boolean b = TIMApplication.getIABHelper().loadOwnedPurchasesFromGoogle();
            if (b) {
                Toast.makeText(TIMApplication.getContext(), TIMApplication.getContext().getString(R.string.purchase_successful), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isRemoveAdsPurchased() {
        if (!TIMApplication.isIABReady())
            return false;

        boolean purchased = TIMApplication.getIABHelper().isPurchased(REMOVE_ADS_ID);
        return purchased;
    }

    public static void consumeRemoveAdsPurchase() {
        if (TIMApplication.isIABReady()) {
            // Consumption runs on a new background thread, so the method returns before it
            // completes and gives no result.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    TIMApplication.getIABHelper().consumePurchase(REMOVE_ADS_ID);
                }
            };
            thread.start();
        }
    }

    public static void purchaseRemoveAds(Activity activity) {
        if (TIMApplication.isIABReady()) {
            // Checking ownership first shows an already-purchased toast instead of starting a
            // second purchase flow.
            if (isRemoveAdsPurchased()) {
                Toast.makeText(TIMApplication.getContext(), TIMApplication.getContext().getString(R.string.purchased_allready), Toast.LENGTH_SHORT).show();
            } else {
                TIMApplication.getIABHelper().purchase(activity, REMOVE_ADS_ID);
            }
        }
    }

}
