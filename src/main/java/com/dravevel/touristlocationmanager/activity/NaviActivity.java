/*
 * Runs turn-by-turn navigation from the user's position to a rescue destination and lets the user
 * mark that rescue as handled. onCreate sets the layout before calling the base onCreate, then
 * reads the coordinates, travel type and rescue ids from the launching intent. initNavi asks the
 * AMapNavi instance for a route, and onCalculateRouteSuccess starts guidance. handleSOS shows a
 * confirmation dialog whose confirm button posts the rescue ids to the server and, on success,
 * records status "1" so that later taps only show a toast. Back presses and navigation cancel both
 * stop guidance, and onDestroy detaches this listener from the navigation instance.
 */
package com.dravevel.touristlocationmanager.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetErrorHandle;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.utils.DialogUtil;
import com.dravevel.touristlocationmanager.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class NaviActivity extends BaseFragmentActivity implements AMapNaviViewListener, AMapNaviListener {
    /**
     * Both views are assigned by NaviActivity_ViewBinding and must be non-null before initView
     * uses them.
     */
    TextView headerTitleTV;
    AMapNaviView mAMapNaviView;
    // 初始化导航
    private AMapNavi mAMapNavi;
    // 定位
    private NaviLatLng myLocation;
    private NaviLatLng destLocation;
    // 0.步行,1.骑行,2.驾车
    private int type;
    //报警的id
    private String dataId;
    //申请人id
    private String personId;
    //报警的处理状态
    private String status;
    //确认处理报警的对话框
    private AlertDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is in place before super.onCreate runs and before initView touches
        // headerTitleTV and mAMapNaviView.
        setContentView(R.layout.activity_navi);
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // An absent type extra falls back to 0, the walking case in initNavi.
        type = intent.getIntExtra("type", 0);
        // Missing coordinate extras default to 0, so an intent without them yields the point (0,
        // 0) instead of failing.
        myLocation = new NaviLatLng(intent.getDoubleExtra("myLat", 0), intent.getDoubleExtra("myLng", 0));
        destLocation = new NaviLatLng(intent.getDoubleExtra("destLat", 0), intent.getDoubleExtra("destLng", 0));
        // These are null if the extras are absent; handleSOS checks dataId and personId before
        // sending, and a null status is treated as not yet handled.
        dataId = intent.getStringExtra("dataId");
        personId = intent.getStringExtra("personId");
        status = intent.getStringExtra("status");

        headerTitleTV.setText("导航");
        mAMapNaviView.setAMapNaviViewListener(this);
        // The navi view gets the saved state here and is later forwarded onResume, onPause and
        // onDestroy to follow the activity's lifecycle.
        mAMapNaviView.onCreate(savedInstanceState);

        // Taken from the application context rather than the activity, and this activity registers
        // itself as its listener.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.setUseInnerVoice(true);
        // A route is requested right away; onInitNaviSuccess requests it again once the navigation
        // engine reports it is ready.
        initNavi();
    }

    /**
     * 初始化导航
     */
    private void initNavi() {
        // Any type other than 0, 1 or 2 requests no route, so onCalculateRouteSuccess never fires
        // and guidance never starts.
        switch (type) {
            case 0:
                mAMapNavi.calculateWalkRoute(myLocation, destLocation);
                break;
            case 1:
                mAMapNavi.calculateRideRoute(myLocation, destLocation);
                break;
            case 2:
                List<NaviLatLng> startList = new ArrayList<>();
                List<NaviLatLng> endList = new ArrayList<>();
                startList.add(myLocation);
                endList.add(destLocation);
                // Driving takes lists of starts and ends; each list holds one point here, and null
                // passes no waypoints.
                mAMapNavi.calculateDriveRoute(startList, endList, null, 0);
                break;
            default:
                break;
        }

    }

    /**
     * Toggles a confirmation dialog for closing the rescue: a first tap shows it, and a tap while
     * it is showing cancels it. The dialog is built once and reused, so its buttons keep reading
     * the current dataId and personId fields.
     */
    public void handleSOS() {
        // 如果报警已经被处理，就不用请求接口了，直接提示已经处理
        if ("1".equals(status)) {
            Log.toast(this, "该救援已经被处理，无需再处理。");
        } else {
            /**
             * 点击按钮处理报警
             */
            if (dialog == null) {
                // The first listener only closes the dialog; the second closes it and then sends
                // the request.
                dialog = DialogUtil.createDialog(this, "提示", "请确认该救援任务已完成？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        // The request needs both ids; if either is empty or null, nothing is sent
                        // and only an error toast appears.
                        if (!TextUtils.isEmpty(dataId) && !TextUtils.isEmpty(personId)) {
                            NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest
                                    ("https://tourist-location.example/rest/personPosition/updateHelpInfo", "POST", new NetCallback() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.toast(NaviActivity.this, "处理成功");
                                    // status is set through runOnUiThread so it changes on the
                                    // main thread, where handleSOS reads it; after that, a tap
                                    // only shows the already-handled toast.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            status = "1";
                                        }
                                    });
                                }
                            }, new NetErrorHandle() {
                                @Override
                                public void commonHandler(String code, int i) {
                                    Log.toast(NaviActivity.this, "处理失败");
                                }
                            }) {
                                @Override
                                public ContentValues getRequestValues() {
                                    // Fills the request's inherited values with both ids and the
                                    // current user's vcode; getCurrentUser must return a non-null
                                    // user or this line throws.
                                    values.put("personId", personId);
                                    values.put("id", dataId);
                                    values.put("vcode", LApplication.getInstance().getCurrentUser().getVcode());
                                    Log.i("values===" + values);
                                    return values;
                                }
                            });
                        } else {
                            Log.toast(NaviActivity.this, "数据异常，处理失败");
                        }
                    }
                });

            }
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                } else {
                    dialog.cancel();
                }
            }
        }
    }

    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Stopping guidance before leaving keeps navigation from running after this screen is
        // gone; back and onNaviCancel both go through here.
        mAMapNavi.stopNavi();
        super.onBackPressed();
    }

    @Override
    public void onInitNaviFailure() {
        Log.toast(this, "初始化导航组件失败");
        Log.i("初始化导航组件失败");
    }

    @Override
    public void onInitNaviSuccess() {
        // Requests the route again now that the engine is ready, using the same type and points
        // read in initView.
        initNavi();
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.toast(this, "规划路径失败");
        Log.i("规划路径失败");
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Guidance starts only after a route has been found; on failure the user gets just a toast
        // and the screen stays without a route.
        mAMapNavi.startNavi(1);
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviinfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviCancel() {
        Log.i("onNaviCancel");
        // Cancelling from the navigation view leaves the activity the same way as the back button
        // does, stopping guidance first.
        onBackPressed();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public void onNaviViewLoaded() {

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The navi view is told of each resume and pause, matching the onCreate call it received
        // in initView.
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Guards against the view never having been bound; runs before super.onDestroy, which
        // unbinds it.
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        // The navigation instance is shared, so it must let go of this activity.
        if (mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(this);
        }
        super.onDestroy();
    }
}
