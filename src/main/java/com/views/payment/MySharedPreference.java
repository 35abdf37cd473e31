/*
 * Reads and writes three session values, an active flag, a shown count and a start time, in one
 * private preferences file named MySharedPreference. Each value has a static save and restore pair
 * keyed by the public constants. Tests open the same file by that name to check the raw stored
 * values.
 */
package com.views.payment;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session state kept in the app's SharedPreferences, so that it outlives the process.
 */
public class MySharedPreference {
    public static final String ITEM_IS_ACTIVE_SESSION = "ITEM_IS_ACTIVE_SESSION";
    public static final String ITEM_COUNT_SESSION_SESSION = "ITEM_COUNT_SESSION_SESSION";
    public static final String ITEM_TIME_ACTIVE_SESSION = "ITEM_TIME_ACTIVE_SESSION";

    /**
     * The file is looked up by name on every call, so all methods share one store. MODE_PRIVATE
     * keeps it to this app.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("MySharedPreference", Context.MODE_PRIVATE);
    }

    /**
     * Tells an absent key from one holding its default value. SplashActivityTest shows launch
     * writing defaults only where a key is missing, so a stored count of 2 survives.
     */
    public static boolean checkKeyValue(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static void saveIsActiveSession(Context context, boolean isActive) {
        // apply() queues the disk write, but a read made right afterwards in the same process
        // already sees the new value.
        getPreferences(context).edit().putBoolean(ITEM_IS_ACTIVE_SESSION, isActive).apply();
    }

    public static boolean restoringIsActiveSession(Context context) {
        return getPreferences(context).getBoolean(ITEM_IS_ACTIVE_SESSION, false);
    }

    public static void savingCountSessionShow(Context context, int count) {
        getPreferences(context).edit().putInt(ITEM_COUNT_SESSION_SESSION, count).apply();
    }

    public static int restoringCountSessionShow(Context context) {
        return getPreferences(context).getInt(ITEM_COUNT_SESSION_SESSION, 0);
    }

    /**
     * An absolute time in ms, from which the session may be active.
     */
    public static void savingTimeActiveSession(Context context, long time) {
        getPreferences(context).edit().putLong(ITEM_TIME_ACTIVE_SESSION, time).apply();
    }

    public static long restoringTimeActiveSession(Context context) {
        // Returns 0 when nothing was saved. 0 is earlier than any current time, and
        // CustomShowPayTest saves 0 to lift the wait.
        return getPreferences(context).getLong(ITEM_TIME_ACTIVE_SESSION, 0);
    }
}
