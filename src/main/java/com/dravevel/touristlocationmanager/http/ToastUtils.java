/*
 * Shows short or long toasts with the context stored by Utils, so Utils.init must run before
 * either method is called.
 */
package com.dravevel.touristlocationmanager.http;

import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
