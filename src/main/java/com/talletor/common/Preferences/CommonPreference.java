/*
 * Keeps one private SharedPreferences file, named from a fixed prefix plus the app_name string,
 * behind static getters and setters. Only the constructor sets the shared static field, so a
 * CommonPreference must be constructed before any static call.
 */
package com.talletor.common.Preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.iobrewardz.R;
import com.talletor.common.Application;

public class CommonPreference {
    private static SharedPreferences preferences;

    public CommonPreference() {
        preferences = Application.getInstance().getSharedPreferences("L42"+Application.getInstance().getString(R.string.app_name),
                Context.MODE_PRIVATE);
    }

    public static int getInt(String key){
        // A missing key reads as 0 here, "" from getString and false from getBoolean.
        return preferences.getInt(key, 0);
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * following get already sees the new value.
     */
    public static void putInt(String key, int value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value).apply();
    }
     public static void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Removes every key in this file, so flags such as is_dialog_shown and is_tutorial_shown read
     * as false afterwards.
     */
    public static void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear().apply();
    }
}
