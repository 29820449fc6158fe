/*
 * Keeps a few app settings in private SharedPreferences files and mirrors some of them in public
 * static fields. loadPreferences must run before those fields hold stored values. It sets
 * initialized, then reads lastAlertTime, openTime, ignoreVersion and confirmedPrivacy from the
 * default file, and honoredJson from a separate file. setOpenTime updates both the static field
 * and the stored value, so the two stay in step.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <pre>
 *     desc  : 设置
 * </pre>
 */
public class AlertPreferences {
    
    /**
     * Names of the preference files. The ALERT file is reached only through getPreferences, while
     * the default file backs setOpenTime and loadPreferences.
     */
    private static final String PREFERENCE_Name_ALERT = "PREFERENCE_Name_ALERT";
    private static final String PREFERENCE_Name_ALERT_DEFAULE = "PREFERENCE_Name_ALERT_DEFAULE";
    /**
     * Keys inside the default preferences file.
     */
    private static final String PREFERENCE_KEY_OPEN_TIME = "PREFERENCE_KEY_OPEN_TIME";
    private static final String PREFERENCE_UNLOCKED = "PREFERENCE_UNLOCKED";
    private static final String CS_PREFERENCE_SHOWEN_REFRESH_INFO = "CS_PREFERENCE_SHOWEN_REFRESH_INFO";
    private static final String PREFERENCE_TIME_STAMP = "PREFERENCE_TIME_STAMP";
    private static final String PREFERENCE_Key_LAST_ALERT_TIME = "PREFERENCE_Key_LAST_ALERT_TIME";
    private static final String PREFERENCE_IGNORE_VERSION = "PREFERENCE_IGNORE_VERSION";
    private static final String PREFERENCE_INTRO_JSON = "PREFERENCE_INTRO_JSON";
    private static final String PREFERENCE_IS_FINGER = "PREFERENCE_IS_FINGER";
    private static final String PREFERENCE_IS_CONFIRM_PRIVACY = "PREFERENCE_IS_CONFIRM_PRIVACY";
    // 荣誉榜单Json
    private static final String PREFERENCE_NAME_HONORED = "PREFERENCE_NAME_HONORED";
    /**
     * Key of the JSON string inside the separate honored-list file.
     */
    private static final String CS_PREFERENCE_HONORED_JSON = "CS_PREFERENCE_HONORED_JSON";


    /**
     * Static copies filled by loadPreferences. Until it runs they hold Java defaults (0, null,
     * false) rather than stored values.
     */
    public static long lastAlertTime;
    public static String honoredJson;
    public static int openTime;
    public static int ignoreVersion;
    public static boolean initialized;
    public static boolean confirmedPrivacy;

    public AlertPreferences() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Uses the application context so no Activity is held.
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_Name_ALERT, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getDefaultPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_Name_ALERT_DEFAULE, Context.MODE_PRIVATE);
    }

    /**
     * Updates the static copy before the write, so readers see the new value at once.
     */
    public static void setOpenTime(Context context, int value) {
        openTime = value;
        // apply() writes in the background, so the value may reach disk after this method returns.
        getDefaultPreferences(context).edit().putInt(PREFERENCE_KEY_OPEN_TIME, value).apply();
    }

    public static void loadPreferences(Context context) {
        // Marks the static copies as loaded before any of the reads below.
        initialized = true;
        lastAlertTime = getDefaultPreferences(context).getLong(PREFERENCE_Key_LAST_ALERT_TIME, 0L);
        // openTime defaults to 1, not 0, when nothing has been saved yet.
        openTime = getDefaultPreferences(context).getInt(PREFERENCE_KEY_OPEN_TIME, 1);
        boolean isUnLocked = getDefaultPreferences(context).getBoolean(PREFERENCE_UNLOCKED, false);
        boolean isRefresh = getDefaultPreferences(context).getBoolean(CS_PREFERENCE_SHOWEN_REFRESH_INFO, false);
        long timeStamp = getDefaultPreferences(context).getLong(PREFERENCE_TIME_STAMP, 0L);
        ignoreVersion = getDefaultPreferences(context).getInt(PREFERENCE_IGNORE_VERSION, 0);
        String introJson = getDefaultPreferences(context).getString(PREFERENCE_INTRO_JSON, null);
        boolean isFinger = getDefaultPreferences(context).getBoolean(PREFERENCE_IS_FINGER, false);
        confirmedPrivacy = getDefaultPreferences(context).getBoolean(PREFERENCE_IS_CONFIRM_PRIVACY, false);

        // Read from its own preference file rather than the default one, and null when the key is
        // absent.
        honoredJson = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME_HONORED, Context.MODE_PRIVATE).getString(CS_PREFERENCE_HONORED_JSON, null);
    }
}
