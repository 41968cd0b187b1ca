/*
 * Base for a long-running work service. onStartCommand asks the subclass whether to stop and
 * whether the work is running, then starts or stops the work to match. Binding and task removal
 * are forwarded to abstract hooks.
 */
package com.dravevel.touristlocationmanager.hellodaemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class AbsWorkService extends Service {

    /**
     * Cancels the watchdog's job and alarm by delegating to WatchDogService.
     */
    public static void cancelJobAlarmSub() {
        WatchDogService.cancelJobAlarmSub();
    }

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract void onServiceKilled(Intent rootIntent);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Boolean shouldStop = shouldStopService(intent, flags, startId);
        // TRUE stops the work and the service and returns START_NOT_STICKY so the system does not
        // restart it. FALSE starts the work only when isWorkRunning is exactly FALSE. Anything
        // else, including null from either hook, leaves the work untouched and returns
        // START_STICKY.
        if (Boolean.TRUE.equals(shouldStop)) {
            stopWork(intent, flags, startId);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (Boolean.FALSE.equals(shouldStop) && Boolean.FALSE.equals(isWorkRunning(intent, flags, startId))) {
            startWork(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Subclasses implement the variant with the extra Void parameter, which is always passed
        // null here.
        return onBind(intent, null);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onServiceKilled(rootIntent);
    }
}
