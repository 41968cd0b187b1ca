/*
 * Writes error messages to logcat under one fixed tag.
 */
package com.dravevel.touristlocationmanager.http;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
