/*
 * Read-only access to string settings that other code writes, BannerRotationTest among the
 * writers; each getInstance returns a fresh wrapper whose only state is the preferences handle.
 */
package com.drabedex.android.control.updater;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The banner settings, kept in the app's SharedPreferences file "ads_config". The platform caches
 * the file, so each getInstance reads the current values of the given context's app.
 */
public class SpUtils {
    public static final String PREFS_NAME = "ads_config";

    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    /**
     * Returns defValue when the key is absent; every setting is stored as a string, so numbers
     * such as ads_interval arrive as text.
     */
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
