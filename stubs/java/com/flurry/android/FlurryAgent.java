// Stand-in for Flurry analytics (com.flurry.android:analytics, not served): sessions and errors
// are accepted and nothing is recorded or sent.
package com.flurry.android;

import android.content.Context;

/**
 * Session and error reporting entry point of the analytics SDK.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }

    public static void setCaptureUncaughtExceptions(boolean capture) {
    }

    public static void onError(String errorId, String message, Throwable exception) {
    }
}
