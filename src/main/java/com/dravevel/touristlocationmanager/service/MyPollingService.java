/*
 * Runs a repeating timer that asks for the current map location every 3 seconds and, when a login
 * id and vcode are stored, posts the coordinates and address to a location-insert endpoint,
 * writing each step to the shared log file. The overridden hooks report their state from the
 * static stop flag and the static timer. startWork creates or reuses that timer, and stopService
 * cancels and clears it. When the service is killed it logs the event and starts itself again.
 * lastLatLng keeps the previous point so each new fix can log the distance moved since then.
 */
package com.dravevel.touristlocationmanager.service;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.activity.LApplication;
import com.dravevel.touristlocationmanager.hellodaemon.AbsWorkService;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.overlay.GaoDeLocation;
import com.dravevel.touristlocationmanager.utils.Consts;
import com.dravevel.touristlocationmanager.utils.DateUtil;
import com.dravevel.touristlocationmanager.utils.FileUtil;
import com.dravevel.touristlocationmanager.utils.LocationUtils;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.utils.SpFile;
import com.dravevel.touristlocationmanager.utils.Utils;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyPollingService extends AbsWorkService {

    //是否 做轮询 开关
    public static boolean sShouldStopService;
    public Handler mHandler = new Handler();
    /**
     * Static, so the static stopService can cancel it; a non-null timer is what isWorkRunning
     * treats as work running.
     */
    public static Timer mTimer;
    /**
     * The point the next distance is measured from; it is set by the first fix and then only by
     * fixes taken while logged in.
     */
    LatLng lastLatLng = null;
    /**
     * Guards the one-time seeding of lastLatLng, so the first fix measures a distance of 0 against
     * itself.
     */
    boolean isInitLastLatLng = false;

    public static void stopService() {
        //我们现在不再需要服务运行了, 将标志位置为 true
        sShouldStopService = true;
        // After cancelling, the timer is set to null so isWorkRunning reports false and the next
        // startWork builds a new Timer, because a cancelled Timer cannot be scheduled again.
        if (mTimer != null) mTimer.cancel();
        mTimer = null;
        //取消对任务的订阅
        cancelJobAlarmSub();
    }

    /**
     * 是否 任务完成, 不再需要服务运行?
     *
     * @return 应当停止服务, true; 应当启动服务, false; 无法判断, 什么也不做, null.
     */
    @Override
    public Boolean shouldStopService(Intent intent, int flags, int startId) {
        // The flag is a primitive boolean, so this never returns the null "can't tell" answer.
        return sShouldStopService;
    }

    /**
     * 任务是否正在运行?
     *
     * @return 任务正在运行, true; 任务当前不在运行, false; 无法判断, 什么也不做, null.
     */
    @Override
    public Boolean isWorkRunning(Intent intent, int flags, int startId) {
        return mTimer != null;
    }

    /**
     * 服务应当启动, 去做你该做的事情吧.
     */
    @Override
    public void startWork(Intent intent, int flags, int startId) {
        Log.e("检查磁盘中是否有上次销毁时保存的数据");
        FileUtil.writeLog(
            Consts.LOG_FILE_PATH,
            "myPollingService服务启动继续运行",
            true,
            "utf-8"
        );
        // An existing timer is reused; after stopService it is null, so a fresh one is created
        // here.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        //每 3 秒采集一次数据
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs first with a delay of 0 and then every 3000 ms; each run starts a
                // new location request whose result arrives later in the listener.
                getCurrentLocation();
                Log.e("每 300 秒采集一次数据... count = ");
            }
        }, 0, 1000 * 3);
    }

    /**
     * 服务应当停止, 去做你该做的停止工作吧.
     */
    @Override
    public void stopWork(Intent intent, int flags, int startId) {
        stopService();
    }

    /**
     * 服务被杀死时重新启动服务.
     */
    @Override
    public void onServiceKilled(Intent rootIntent) {
        //保存数据到磁盘, 省略
        Log.e("保存数据到磁盘。");
        FileUtil.writeLog(
            Consts.LOG_FILE_PATH,
            "mypollingService-onServiceKilled 再重新启动服务",
            true,
            "utf-8"
        );
        // The application instance is used as the context for the restart intent.
        startService(new Intent(LApplication.getInstance(),MyPollingService.class));
    }

    @Override
    public IBinder onBind(Intent intent, Void alwaysNull) {
        return null;
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context
     * @return 是否在前台显示
     */
    public boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task returned is checked, and its top activity's package is compared with
        // this app's package.
        ActivityManager.RunningTaskInfo currentRunningTask = (am.getRunningTasks(1)).get(0);
        String currentPackageName = currentRunningTask.topActivity.getPackageName();
        if (currentPackageName != null && currentPackageName.equals(this.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前位置
     */
    public void getCurrentLocation() {
        new GaoDeLocation().init(this, new GaoDeLocation.OnGetCurrentLocationLisner() {
            @Override
            public void onResult(String address, double latitude, double longitude, String cityCode) {
                Log.e("当前位置:" + address);
                // On the first fix, lastLatLng is seeded with the same point, so distance comes
                // out as 0.
                if (!isInitLastLatLng) {
                    lastLatLng = new LatLng(latitude, longitude);
                    Log.i("initPosition:" + lastLatLng.latitude + "," + lastLatLng.longitude);
                    isInitLastLatLng = true;
                }
                //和上次的轨迹点比较，计算距离差。
                double distance = LocationUtils.getDistance(latitude, longitude, lastLatLng.latitude, lastLatLng.longitude);
                Date currentDate = new Date();
                final String userName = SpFile.getString("name");
                final String dateStr = DateUtil.formatDate(currentDate);
                // Rounds to one decimal place, for example 12.34 m becomes round(123.4) = 123 and
                // then 12.3; the cast to float happens before dividing by 10.
                final float everyDistance = (float) Math.round(distance * 10) / 10;
                //保留一位小数
                final String strLocationInfo = dateStr + " " + userName + " every移动距离约为:" +
                        everyDistance + "米";
                // Counts as logged in only when both the stored id and the stored vcode pass
                // Utils.isNotNull.
                boolean isLogin = Utils.isNotNull(SpFile.getString("id")) && Utils.isNotNull(SpFile.getString("vcode"));
                if (isLogin) {
                    // lastLatLng moves only here, so while logged out each distance keeps growing
                    // from the last point taken while logged in.
                    lastLatLng = new LatLng(latitude, longitude);
                    final String msg = dateStr + " " + userName + " 移动距离约为:" + (float) Math.round(distance * 10) / 10 + "米";
                    Log.i(msg);
                    FileUtil.writeLog(
                        Consts.LOG_FILE_PATH,
                        msg,
                        true,
                        "utf-8"
                    );
                    // The request is asynchronous; only the success callback is handled, and it
                    // logs the same rounded distance.
                    NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("https://location-service.example/rest/app/location/insertLocation", "POST", new NetCallback() {
                        @Override
                        public void onResponse(JSONObject object) {
                            String msg1 = dateStr + " " + userName + " 数据上传成功 移动距离约为:" + (float) Math.round(distance * 10) / 10 + "米";
                            Log.e(msg1);
                            FileUtil.writeLog(
                                Consts.LOG_FILE_PATH,
                                msg1,
                                true,
                                "utf-8"
                            );
                        }
                    }) {
                        @Override
                        public ContentValues getRequestValues() {
                            // The request carries the credentials, both coordinates as strings
                            // made by concatenation, and the address from this fix.
                            values.put("vcode", SpFile.getString("vcode"));
                            values.put("personId", SpFile.getString("id"));
                            values.put("latitude", latitude + "");
                            values.put("longitude", longitude + "");
                            values.put("locationName", address);
                            return values;
                        }
                    });
                } else {
                    // Without a login nothing is uploaded and lastLatLng stays the same; only a
                    // prompt is logged.
                    FileUtil.writeLog(
                        Consts.LOG_FILE_PATH,
                        "请先登录",
                        true,
                        "utf-8"
                    );
                }
            }

            @Override
            public void onError() {
                // A failed location lookup is only logged, and the next timer tick tries again.
                FileUtil.writeLog(
                    Consts.LOG_FILE_PATH,
                    "获取地图定位失败",
                    true,
                    "utf-8"
                );
            }
        });
    }
}
