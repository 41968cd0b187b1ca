package com.dravevel.touristlocationmanager;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Gives the test JVM a default uncaught-exception handler, so that Bugly does not end the JVM on one. */
public class QuietUncaughtHandler extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }
}
