package util;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.elletec.timetable.R;

import java.util.Collections;

/**
 * The app's link to the store: whether the pro version is owned, and its product details.
 */
public class TimetableRepository {
    public static final String PRO_VERSION_SKU = "pro_version";

    /** Receives the pro version's product details once loaded. */
    public interface SkuDetailsCallback {
        void onSkuDetailsLoaded(SkuDetails details);
    }

    private static TimetableRepository instance;

    private final Context context;
    private final BillingClient billingClient;

    private TimetableRepository(Context context) {
        this.context = context;
        billingClient = new BillingClient(context);
    }

    public static synchronized TimetableRepository getInstance(Context context) {
        if (instance == null) {
            instance = new TimetableRepository(context.getApplicationContext());
        }
        return instance;
    }

    BillingClient getBillingClient() {
        return billingClient;
    }

    /**
     * Keeps the pro flag in the preferences to what the store says is owned. Does nothing until
     * the store is connected ({@link StartupTasks#run}).
     */
    public void refresh() {
        if (!billingClient.isReady()) {
            return;
        }
        boolean owned = billingClient.queryPurchases().contains(PRO_VERSION_SKU);
        ReminderScheduler.getPreferences(context).edit()
                .putBoolean(context.getString(R.string.preference_key_is_pro_version_enabled), owned)
                .apply();
    }

    /** Loads the pro version's details; the callback runs only if the store offers it. */
    public void loadSkuDetails(SkuDetailsCallback callback) {
        billingClient.querySkuDetails(Collections.singletonList(PRO_VERSION_SKU), (responseCode, details) -> {
            for (SkuDetails item : details) {
                if (PRO_VERSION_SKU.equals(item.getSku())) {
                    callback.onSkuDetailsLoaded(item);
                }
            }
        });
    }
}
