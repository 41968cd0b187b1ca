/*
 * Writes log lines under one fixed tag or a caller's tag, and shows short toasts.
 */
package com.dravevel.touristlocationmanager.utils;

import android.app.Activity;
import android.widget.Toast;

import com.dravevel.touristlocationmanager.activity.LApplication;

/**
 * 日志和提示
 */
public class Log {
    private static final String TAG = "TouristLocation";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    /**
     * The activity is used only to reach its UI thread; the toast uses the LApplication instance
     * as its context, so it is not tied to the activity's window.
     */
    public static void toast(Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
