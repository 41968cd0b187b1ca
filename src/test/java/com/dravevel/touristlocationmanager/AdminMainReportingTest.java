/*
 * Robolectric tests for the administrator home screen, the main map screen and the background
 * location-reporting services, run against TestServer on the loopback address. Each test logs in
 * through LoginActivity or starts services directly. It then checks started activities, dialogs,
 * SpFile values, scheduled jobs and alarms, the log file and the fixes the server has stored. The
 * started helper pops service intents in order, so a test must ask for services in the order the
 * app starts them.
 */
package com.dravevel.touristlocationmanager;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dravevel.touristlocationmanager.activity.AdministratorActivity;
import com.dravevel.touristlocationmanager.activity.EmergencyActivity;
import com.dravevel.touristlocationmanager.activity.GuideTrackActivity;
import com.dravevel.touristlocationmanager.activity.HistoryActivity;
import com.dravevel.touristlocationmanager.activity.LoginActivity;
import com.dravevel.touristlocationmanager.activity.MainActivity;
import com.dravevel.touristlocationmanager.activity.SOSListActivity;
import com.dravevel.touristlocationmanager.hellodaemon.JobSchedulerService;
import com.dravevel.touristlocationmanager.hellodaemon.WakeUpReceiver;
import com.dravevel.touristlocationmanager.hellodaemon.WatchDogService;
import com.dravevel.touristlocationmanager.service.MyPollingService;
import com.dravevel.touristlocationmanager.utils.Consts;
import com.dravevel.touristlocationmanager.utils.SpFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/** Admin home, main screen, location reporting. */
@RunWith(RobolectricTestRunner.class)
public class AdminMainReportingTest {
    Application app;
    File log;

    @Before
    public void setUp() {
        TestServer.start();
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        log = new File(Consts.LOG_FILE_PATH);
        // Deleted so readLog sees only lines written during this test.
        log.delete();
        // Granted up front so the location, storage and phone-state permission checks pass in the
        // shadow application.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // Static flag; resetting it lets MyPollingService run in this test, whatever an earlier
        // test left.
        MyPollingService.sShouldStopService = false;
    }

    @After
    public void tearDown() {
        MyPollingService.stopService();
    }

    @Test
    public void adminHomeOpensScreensAndBackLogsOut() {
        Intent home = login("admin", "admin123", true);
        assertEquals(AdministratorActivity.class.getName(), home.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(AdministratorActivity.class, home).setup().get();
        assertEquals("首页", ((TextView) a.findViewById(R.id.headerTitleTV)).getText().toString());
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3};
        Class<?>[] screens = {EmergencyActivity.class, GuideTrackActivity.class, MainActivity.class};
        // getNextStartedActivity consumes each intent, so every pass sees the start caused by its
        // own button.
        for (int i = 0; i < 3; i++) {
            click(a, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        click(a, R.id.headerBackIV);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否退出当前账号？", ((TextView) d.findViewById(R.id.contentTV)).getText().toString());
        d.findViewById(R.id.cancelTV).performClick();
        // Cancel must close the dialog and leave the activity open, with the saved account
        // untouched.
        assertFalse(d.isShowing() || a.isFinishing());
        assertEquals("admin", SpFile.getString("account"));
        click(a, R.id.headerBackIV);
        // The same dialog object is shown again on the second back press.
        assertTrue(d.isShowing());
        d.findViewById(R.id.okTV).performClick();
        // Joining both values checks in one assert that account and password are both back to
        // SpFile's empty default.
        assertEquals("", SpFile.getString("account") + SpFile.getString("password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainReportsOwnPlaceUntilLogout() throws Exception {
        // The fix is set before login, so MainActivity can centre the map on it when it is
        // created.
        locate(30.5005, 105.6005);
        Intent main = login("13800000001", "123456", false);
        Activity a = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        LatLng camera = ((MapView) a.findViewById(R.id.mapMV)).getMap().getCameraPosition().target;
        assertEquals(30.5005, camera.latitude, 1e-9);
        assertEquals(105.6005, camera.longitude, 1e-9);
        click(a, R.id.headerRightTV);
        Intent history = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen receives "101" as a string extra, the same id later used to query the
        // stored fixes.
        assertEquals("101", history.getStringExtra("id"));
        click(a, R.id.sosIV);
        assertEquals(SOSListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // started drops intents of other types while searching, so the polling service must have
        // been started before the watchdog.
        Intent service = started(MyPollingService.class);
        Robolectric.buildService(WatchDogService.class, started(WatchDogService.class)).create().startCommand(0, 1);
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Starting the watchdog schedules exactly one job and one alarm.
        assertEquals(1, jobs.getAllPendingJobs().size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        Robolectric.buildService(MyPollingService.class, service).create().startCommand(0, 1);
        // The server stores the coordinates as JSON strings, hence the quoted numbers; the log
        // must also hold the upload-success line.
        TestServer.await(() -> fixes("101").contains("\"latitude\":\"30.5005\"") && readLog().contains("张游客 数据上传成功"));
        assertTrue(fixes("101").contains("\"longitude\":\"105.6005\""));

        // The timer is captured before logout, which the test expects to cancel it; Timer.schedule
        // on a cancelled timer throws IllegalStateException.
        Timer timer = MyPollingService.mTimer;
        click(a, R.id.logoutIV);
        ShadowDialog.getLatestDialog().findViewById(R.id.okTV).performClick();
        assertEquals("", SpFile.getString("account") + SpFile.getString("password"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void reportingWithoutFixOrLoginOnlyLogs() {
        // A boot broadcast is handed to the receiver directly, without going through the package
        // filter.
        new WakeUpReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Robolectric.buildService(MyPollingService.class, started(MyPollingService.class)).create().startCommand(0, 1);
        // No fix is known yet, so the service can only log the location failure.
        TestServer.await(() -> readLog().contains("获取地图定位失败"));
        locate(30.5005, 105.6005);
        // A later run picks up the fix set after the first await. With nobody logged in, it logs
        // the please-log-in line and no move-distance line, but still stores the latitude in
        // SpFile.
        TestServer.await(() -> readLog().contains("请先登录"));
        assertFalse(readLog().contains("移动距离"));
        assertEquals("30.5005", SpFile.getString("latitude"));
    }

    @Test
    public void restartsDoNotDuplicateWorkAndCancelEndsSubscription() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        // Runs the receiver queued by the package-replaced broadcast.
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(MyPollingService.class, started(MyPollingService.class)).create().startCommand(0, 1);
        Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null);
        Robolectric.buildService(MyPollingService.class, started(MyPollingService.class)).create().startCommand(0, 2);
        // The limit -1 keeps trailing empty parts, so the count is right even when the phrase ends
        // the log. "aX" split on X gives ["a", ""], one match, where the default limit would give
        // zero.
        assertEquals(1, readLog().split("服务启动继续运行", -1).length - 1);

        Robolectric.buildService(WatchDogService.class).create().startCommand(0, 1);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertEquals(1, app.getSystemService(JobScheduler.class).getAllPendingJobs().size());
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The cancel broadcast must remove both the job and the alarm.
        app.sendBroadcast(new Intent("com.xdandroid.hellodaemon.CANCEL_JOB_ALARM_SUB").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    /**
     * peek leaves the started intent queued, so the final get can return it.
     */
    Intent login(String phone, String password, boolean admin) {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.userNameET)).setText(phone);
        ((EditText) a.findViewById(R.id.passwordET)).setText(password);
        if (admin) click(a, R.id.tb_admin_login);
        click(a, R.id.iv_protocol);
        click(a, R.id.loginRL);
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Idling before the click lets pending main-thread work settle; idling after runs what the
     * click posts.
     */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void locate(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // The shadow LocationManager returns this as the GPS provider's last known location.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    Intent started(Class<?> type) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(type.getName())) return i;
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    String readLog() {
        try {
            // A missing log reads as empty, so contains checks fail instead of throwing.
            return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String fixes(String clientId) {
        // Uses today's local date, the day the service reported.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        try (InputStream in = new URL("http://127.0.0.1:" + TestServer.PORT
                + "/rest/app/location/getClientLocation?clientId=" + clientId + "&createTime=" + day).openStream()) {
            // Returns the datas field as raw JSON text for callers to search with contains;
            // exceptions are rethrown unchecked so lambdas can call this.
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("datas");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
