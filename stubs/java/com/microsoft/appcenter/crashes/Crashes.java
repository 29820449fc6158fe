// Stand-in for Microsoft App Center Crashes (com.microsoft.appcenter:appcenter-crashes): no crash
// reports are recorded or sent. A tracked error goes only to the device log.
package com.microsoft.appcenter.crashes;

import android.util.Log;

import com.microsoft.appcenter.AppCenterService;

/**
 * The crash-reporting service.
 */
public final class Crashes implements AppCenterService {

    private Crashes() {
    }

    /**
     * Reports a handled error; here it is only written to the log.
     */
    public static void trackError(Throwable throwable) {
        Log.w("Crashes", "trackError", throwable);
    }
}
