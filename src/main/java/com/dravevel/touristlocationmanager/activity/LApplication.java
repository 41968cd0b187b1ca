/*
 * Process-wide application object that sets up libraries at startup and holds state shared by
 * screens. That state is a static instance, the logged-in user, a role-permission map, and a list
 * of activities that exit() finishes. attachBaseContext installs multidex and the x library before
 * onCreate runs. onCreate then sets up storage, crash reporting, logging, preferences, the http
 * helper and the background polling service.
 */
package com.dravevel.touristlocationmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.PowerManager;
import android.support.multidex.MultiDex;

import com.dravevel.touristlocationmanager.entity.RolePermission;
import com.dravevel.touristlocationmanager.entity.UserBean;
import com.dravevel.touristlocationmanager.hellodaemon.DaemonEnv;
import com.dravevel.touristlocationmanager.service.MyPollingService;
import com.dravevel.touristlocationmanager.utils.Consts;
import com.dravevel.touristlocationmanager.utils.ErrorLog;
import com.dravevel.touristlocationmanager.utils.FileUtil;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.utils.SpFile;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.xutils.x;

public class LApplication extends Application {
    /**
     * Set in onCreate; getInstance returns null before then.
     */
    private static LApplication instance;
    private List<Activity> activities;
    private UserBean user;
    public MainActivity mainActivity;
    private Map<String, List<RolePermission>> roleMap;
    PowerManager.WakeLock wakeLock;  //定义PowerManager 对象锁

    /**
     * The collections are created at construction, so their getters never return null, even before
     * onCreate.
     */
    public LApplication() {
        activities = new ArrayList<>();
        roleMap = new HashMap<>();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed this early so that classes in secondary dex files can be loaded by
        // everything that follows.
        MultiDex.install(this);
        x.Ext.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Only the thread running onCreate, the main thread, gets the ErrorLog handler; other
        // threads are not affected here.
        Thread.currentThread().setUncaughtExceptionHandler(new ErrorLog());
        FileUtil.writeLog(Consts.LOG_FILE_PATH, "LApplication  application创建", true, "utf-8");
        // Preferences and the http helper are ready before any activity runs, which LoginActivity
        // relies on when it reads SpFile in its onCreate.
        SpFile.initSpFile(this, "ToueistLocation");
        com.dravevel.touristlocationmanager.http.Utils.init(this);
        DaemonEnv.initialize(this, MyPollingService.class, 6 * 60 * 1000);
    }

    public static LApplication getInstance() {
        return instance;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public UserBean getCurrentUser() {
        return user;
    }

    public Map<String, List<RolePermission>> getRoleMap() {
        return roleMap;
    }

    /**
     * Finishes each activity in the list; this method does not clear the list.
     */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("application onTerminate...");
        FileUtil.writeLog(Consts.LOG_FILE_PATH, "LApplication  application 结束", true, "utf-8");
    }


    // 申请设备电源锁
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // Acquires only when no lock is held, so repeated calls keep a single partial wake lock.
        // releaseWakeLock releases it and resets the field so a later call can acquire again.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    // 释放设备电源锁
    private void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
