/*
 * Static wrapper over a private SharedPreferences file named network, opened from the application
 * context so that no screen is held.
 */
package com.talletor.networking.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Token storage, kept apart from CommonPreference so clearing the session clears it separately.
 */
public class NetworkPreference {
    private static SharedPreferences preferences;

    /**
     * Must run before any other method, as each one uses preferences directly.
     */
    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("network", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string here and as 0 in getLong; writes use apply, so
        // they reach disk later.
        return preferences.getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static void clear() {
        preferences.edit().clear().apply();
    }
}
