package util;

import android.app.Activity;
import android.content.Context;

/**
 * Store tasks of the app's start and of its upgrade buttons.
 */
public class StartupTasks {
    /** Connects to the store; once connected, the pro flag is brought up to date. */
    public static void run(Context context) {
        TimetableRepository repository = TimetableRepository.getInstance(context);
        repository.getBillingClient().startConnection(repository::refresh);
    }

    /** Starts buying the pro version, once the store has offered it. */
    public static void launchPurchaseFlow(Activity activity) {
        TimetableRepository repository = TimetableRepository.getInstance(activity);
        repository.loadSkuDetails(details -> repository.getBillingClient().launchBillingFlow(activity, details));
    }
}
