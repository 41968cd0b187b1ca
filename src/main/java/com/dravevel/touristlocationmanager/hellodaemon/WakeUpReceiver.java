/*
 * Two receivers that restart the service class configured in DaemonEnv. The outer receiver first
 * checks for the cancel action and, on it, only calls WatchDogService.cancelJobAlarmSub. The
 * nested receiver always just restarts the service.
 */
package com.dravevel.touristlocationmanager.hellodaemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeUpReceiver extends BroadcastReceiver {

    protected static final String ACTION_CANCEL_JOB_ALARM_SUB = "com.xdandroid.hellodaemon.CANCEL_JOB_ALARM_SUB";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before the init flag, so a cancel request is handled even when DaemonEnv is not
        // initialized.
        if (intent != null && ACTION_CANCEL_JOB_ALARM_SUB.equals(intent.getAction())) {
            WatchDogService.cancelJobAlarmSub();
            return;
        }

        if (!DaemonEnv.sInitialized) {
            return;
        }

        try {
            // Exceptions from startService are ignored, so a failed restart ends quietly with no
            // retry.
            context.startService(new Intent(context, DaemonEnv.sServiceClass));
        } catch (Exception ignored) {
        }
    }

    /**
     * Same restart as the outer receiver, but with no cancel-action handling.
     */
    public static class WakeUpAutoStartReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!DaemonEnv.sInitialized) {
                return;
            }

            try {
                context.startService(new Intent(context, DaemonEnv.sServiceClass));
            } catch (Exception ignored) {
            }
        }
    }
}
