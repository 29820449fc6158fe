// Stand-in for Microsoft App Center (com.microsoft.appcenter:appcenter): crash reporting is not
// available here, so starting it connects to nothing and records nothing.
package com.microsoft.appcenter;

import android.app.Application;

/**
 * Entry point of the crash-reporting SDK: takes the log endpoint and starts the given services.
 */
public final class AppCenter {

    private AppCenter() {
    }

    /**
     * Sets the endpoint logs would be sent to; nothing is sent.
     */
    public static void setLogUrl(String logUrl) {
    }

    /**
     * Starts the services with the app secret; nothing is started.
     */
    @SafeVarargs
    public static void start(Application application, String appSecret, Class<? extends AppCenterService>... services) {
    }
}
