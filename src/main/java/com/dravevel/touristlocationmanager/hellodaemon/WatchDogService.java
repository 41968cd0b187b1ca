/*
 * Keeps the app woken periodically by registering both a repeating job and a repeating wake-up
 * alarm, each with the interval from DaemonEnv. cancelJobAlarmSub removes both again.
 */
package com.dravevel.touristlocationmanager.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

public class WatchDogService extends Service {

    /**
     * Serves as both the job id and the alarm request code, so the cancel path can find both.
     */
    static final int HASH_CODE = 2;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Before DaemonEnv is initialized nothing is scheduled and the system is not asked to
        // restart the service. Otherwise the service schedules the periodic job and an RTC_WAKEUP
        // alarm that first fires one interval from now and then repeats at that interval.
        if (!DaemonEnv.sInitialized) return START_NOT_STICKY;
        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(HASH_CODE,
                new ComponentName(DaemonEnv.sApp, JobSchedulerService.class)).setPeriodic(DaemonEnv.sWakeUpInterval).build());
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + DaemonEnv.sWakeUpInterval, DaemonEnv.sWakeUpInterval, alarmIntent());
        return START_STICKY;
    }

    private static PendingIntent alarmIntent() {
        // Built with the same request code and target every time, so the PendingIntent made during
        // cancel matches the one set on the alarm. Newer Android releases require a mutability
        // flag such as FLAG_IMMUTABLE.
        return PendingIntent.getBroadcast(DaemonEnv.sApp, HASH_CODE, new Intent(DaemonEnv.sApp, WakeUpReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static void cancelJobAlarmSub() {
        if (!DaemonEnv.sInitialized) return;
        ((JobScheduler) DaemonEnv.sApp.getSystemService(JOB_SCHEDULER_SERVICE)).cancel(HASH_CODE);
        ((AlarmManager) DaemonEnv.sApp.getSystemService(ALARM_SERVICE)).cancel(alarmIntent());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
