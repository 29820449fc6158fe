package u2;

import android.content.Context;

/**
 * The pro check under the name the widget uses; see {@link util.ReminderScheduler}.
 */
public class ReminderScheduler {
    public static boolean isUpgraded(Context context) {
        return util.ReminderScheduler.isProVersionEnabled(context);
    }
}
