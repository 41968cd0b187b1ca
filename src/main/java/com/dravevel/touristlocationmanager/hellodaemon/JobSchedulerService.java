/*
 * A scheduled job that, once DaemonEnv is initialized, starts the service class configured there.
 * It always reports the work as finished right away and asks for no retry.
 */
package com.dravevel.touristlocationmanager.hellodaemon;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        // Nothing is started until DaemonEnv.sInitialized is set, because sApp and sServiceClass
        // are read only after this check.
        if (!DaemonEnv.sInitialized) {
            return false;
        }

        // Any failure to start the service is swallowed, so the job still ends normally.
        try {
            startService(new Intent(DaemonEnv.sApp, DaemonEnv.sServiceClass));
        } catch (Exception ignored) {
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false tells the scheduler not to reschedule this job when it is stopped.
        return false;
    }
}
