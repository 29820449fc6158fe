package com.calvotro.clover_app.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user has confirmed the privacy dialog, kept in its own preferences file and held in
 * memory once loaded.
 */
public final class PrivacyPreferences {

    private static final String PREFS_NAME = "cs_privacy";
    private static final String KEY_CONFIRMED = "confirmed_privacy";

    /**
     * True once loadPreferences has run.
     */
    public static boolean initialized = false;

    /**
     * True once the user has confirmed the privacy dialog.
     */
    public static boolean confirmedPrivacy = false;

    private PrivacyPreferences() {
    }

    /**
     * Reads the stored confirmation into confirmedPrivacy.
     */
    public static void loadPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        confirmedPrivacy = prefs.getBoolean(KEY_CONFIRMED, false);
        initialized = true;
    }

    /**
     * Stores that the user confirmed the privacy dialog.
     */
    public static void confirmPrivacy(Context context) {
        confirmedPrivacy = true;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_CONFIRMED, true).apply();
    }
}
