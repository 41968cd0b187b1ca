/*
 * Holds the application context for helpers that have no context of their own.
 */
package com.dravevel.touristlocationmanager.http;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context context) {
        // Keeping the application context rather than the one passed in avoids holding on to an
        // activity after it is destroyed.
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
