/*
 * Asks the update server whether a newer build exists and, if it does, offers it in a dialog over
 * the calling activity. checkUpdate sends a GET with appId through NetModel. The response handler
 * compares data.versionCode with the installed versionCode and returns quietly when either is
 * missing or nothing is newer. The dialog is built on the UI thread and kept in the shared dialog
 * field so its buttons can dismiss it. Confirming passes downloadUrl to the listener, then asks
 * for storage write permission.
 */
package com.dravevel.touristlocationmanager.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;

/**
 * 版本更新检查
 */
public class VersionCheck {
    public static final VersionCheck INSTANCE = new VersionCheck();

    public interface OnUpdateListener {
        void onUpdate(String downloadUrl);
    }

    /**
     * Holds the latest dialog only; a second check replaces it, and both buttons dismiss whatever
     * this field holds at that moment.
     */
    private AlertDialog dialog;

    private VersionCheck() {
    }

    public void checkUpdate(final Activity activity, String url, final String appId, final OnUpdateListener listener) {
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest(url, "GET", new NetCallback() {
            @Override
            public void onResponse(JSONObject result) {
                final JSONObject data = result.getJSONObject("data");
                int versionCode;
                try {
                    versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // fastjson's getIntValue gives 0 for a missing field, so a response without
                // versionCode never offers an update. An equal code does not either.
                if (data == null || data.getIntValue("versionCode") <= versionCode) return;
                Log.i("发现新版本:" + data);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the dialog if the activity is closing by the time the UI thread
                        // runs this.
                        if (activity.isFinishing()) return;
                        dialog = DialogUtil.createDialog(activity, "发现新版本 " + data.getString("versionName"), data.getString("info"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                listener.onUpdate(data.getString("downloadUrl"));
                                // The permission result reaches the activity's
                                // onRequestPermissionsResult with request code 1003. onUpdate has
                                // already run by then, so the listener cannot assume the
                                // permission is granted.
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1003);
                            }
                        });
                        dialog.show();
                    }
                });
            }
        }) {
            @Override
            public ContentValues getRequestValues() {
                values.put("appId", appId);
                return values;
            }
        });
    }
}
