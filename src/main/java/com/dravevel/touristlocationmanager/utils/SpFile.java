/*
 * Static wrapper around one private SharedPreferences file. initSpFile must run first, or put and
 * get throw NullPointerException on the null field.
 */
package com.dravevel.touristlocationmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的键值
 */
public class SpFile {
    private static SharedPreferences sp;

    public static void initSpFile(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }
}
