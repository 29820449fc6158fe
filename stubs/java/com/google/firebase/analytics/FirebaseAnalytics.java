// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served here.
// It keeps the calls the app makes and records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Analytics entry point: one shared instance, events are accepted and dropped.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    /**
     * Returns the shared instance; the context is not kept.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Accepts an event and records nothing.
     */
    public void logEvent(String name, Bundle params) {
    }

    /**
     * Event names used by the app.
     */
    public static class Event {
        public static final String SELECT_CONTENT = "select_content";

        protected Event() {
        }
    }

    /**
     * Parameter names used by the app.
     */
    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";

        protected Param() {
        }
    }
}
