package com.dravevel.touristlocationmanager.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * Static configuration shared by the daemon services: initialize records the application context,
 * the work service class and the wake-up interval, and marks the environment as ready.
 */
public final class DaemonEnv {

    public static boolean sInitialized;
    public static Context sApp;
    public static Class<? extends AbsWorkService> sServiceClass;
    static long sWakeUpInterval;

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, long wakeUpInterval) {
        sApp = app;
        sServiceClass = serviceClass;
        sWakeUpInterval = wakeUpInterval;
        sInitialized = true;
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        // Before initialize this returns without starting anything; after it, the method starts
        // the given service and then WatchDogService, which reads sWakeUpInterval.
        if (!sInitialized) return;
        sApp.startService(new Intent(sApp, serviceClass));
        sApp.startService(new Intent(sApp, WatchDogService.class));
    }
}
