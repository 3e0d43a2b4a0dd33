/*
 * Reads and writes one boolean under the key notice in the private settings preferences file;
 * isEnabled() treats an unset value as true.
 */
package com.brivotra.gardonpic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivotra.gardonpic.App;

/**
 * The personalised-recommendation switch, kept in the app's preferences; on until switched off.
 */
public final class NoticeSettings {

    /**
     * Relies on App's static context, so it works only after the application's onCreate has run.
     */
    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return preferences().getBoolean("notice", true);
    }

    public static void setEnabled(boolean enabled) {
        preferences().edit().putBoolean("notice", enabled).apply();
    }
}
