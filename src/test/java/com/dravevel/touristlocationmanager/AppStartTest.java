/*
 * Checks that launching the app through its manifest launcher opens the login screen with the
 * saved credentials filled in. SpFile.putString needs initSpFile to have run, so the application's
 * startup must already have called it. The test then starts whatever activity the launch intent
 * names.
 */
package com.dravevel.touristlocationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dravevel.touristlocationmanager.activity.LApplication;
import com.dravevel.touristlocationmanager.activity.LoginActivity;
import com.dravevel.touristlocationmanager.utils.SpFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application starts and the manifest's launcher activity opens, prefilled. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensLoginPrefilled() throws Exception {
        TestServer.start();
        // Robolectric creates the application from the manifest before the test, so its instance
        // must already be set.
        assertNotNull(LApplication.getInstance());
        SpFile.putString("account", "13800000001");
        SpFile.putString("password", "123456");
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("13800000001", ((EditText) screen.findViewById(R.id.userNameET)).getText().toString());
        assertEquals("123456", ((EditText) screen.findViewById(R.id.passwordET)).getText().toString());
    }

    /** Starts the activity that the manifest names as the launcher, as the home screen does. */
    static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name, so the test follows the manifest instead of naming
        // LoginActivity itself.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, launcher).setup().get();
    }
}
