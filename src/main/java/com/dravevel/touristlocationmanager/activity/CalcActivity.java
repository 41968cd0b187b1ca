/*
 * Shows a route between two points passed in the launching intent and lets the user choose
 * walking, riding or driving. Each choice starts an asynchronous AMap route search, and the
 * matching callback draws the first returned path and fills in the time, mode and distance text.
 * The selected mode in type is shared by the tab clicks, initWays and the callbacks, which drop
 * replies for a mode that is no longer selected. The map view follows the activity lifecycle, and
 * goToNavi hands the points, mode and extra ids on to NaviActivity.
 */
package com.dravevel.touristlocationmanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.overlay.DrivingRouteOverlay;
import com.dravevel.touristlocationmanager.overlay.RideRouteOverlay;
import com.dravevel.touristlocationmanager.overlay.WalkRouteOverlay;
import com.dravevel.touristlocationmanager.utils.Log;

/**
 * 导航规划页面
 */
public class CalcActivity extends BaseFragmentActivity implements RouteSearch.OnRouteSearchListener {

    TextView descLocationTV;
    TextView headerTitleTV;
    LinearLayout walkLL;
    LinearLayout rideLL;
    LinearLayout driveLL;
    TextView timeTV;
    TextView typeTV;
    TextView distanceTV;
    MapView mapMV;

    private AMap aMap;
    private LatLng myLocation;
    private LatLng destLocation;
    private WalkRouteOverlay walkRouteOverlay;
    private RideRouteOverlay rideRouteOverlay;
    private RouteSearch routeSearch;
    private String dataId;
    private String personId;
    private String isHandle;
    private String status;
    /**
     * Tab order matches the type values: index 0 walk, 1 ride, 2 drive.
     */
    private LinearLayout[] lls;

    /**
     * type == 0 walk
     * type == 1 ride
     * type == 2 drive
     */
    private int type = 0;
    /**
     * Holds the last successful result for each mode; a failed or empty reply leaves the previous
     * one in place.
     */
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteResult mWalkRouteResult;
    private RideRouteResult mRideRouteResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so the base class can bind the view fields.
        setContentView(R.layout.activity_calc);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing coordinate extras default to 0, so a missing point becomes latitude 0, longitude
        // 0.
        myLocation = new LatLng(intent.getDoubleExtra("myLat", 0), intent.getDoubleExtra("myLng", 0));
        destLocation = new LatLng(intent.getDoubleExtra("destLat", 0), intent.getDoubleExtra("destLng", 0));

        dataId = intent.getStringExtra("dataId");
        personId = intent.getStringExtra("personId");
        status = intent.getStringExtra("status");

        Log.i("myLocation==" + myLocation + "  destLocation==" + destLocation);

        // initView must run before initMap: initMap calls initWays, which uses the routeSearch
        // that initView creates, and reversed it would hit a null field.
        initView(intent.getStringExtra("destDesc"));
        initMap(savedInstanceState);
    }


    public void back() {
        onBackPressed();
    }

    public void goToNavi() {
        Intent intent = new Intent(this, NaviActivity.class);
        // Passed as 0, 1 or 2, using the same mode values as this screen.
        intent.putExtra("type", type);
        intent.putExtra("myLat", myLocation.latitude);
        intent.putExtra("myLng", myLocation.longitude);
        intent.putExtra("destLat", destLocation.latitude);
        intent.putExtra("destLng", destLocation.longitude);
        intent.putExtra("dataId", dataId);
        intent.putExtra("personId", personId);
        intent.putExtra("status", status);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView(String destDesc) {
        // The layout's own text stays when the description is null or empty.
        if (!TextUtils.isEmpty(destDesc)) {
            descLocationTV.setText(destDesc);
        }
        headerTitleTV.setText("路径规划");
        lls = new LinearLayout[]{walkLL, rideLL, driveLL};
        for (int i = 0; i < lls.length; i++) {
            // A final copy of the loop index, so each listener keeps its own tab number.
            final int index = i;
            lls[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < lls.length; j++) {
                        LinearLayout ll = lls[j];
                        // Each tab is expected to hold a TextView first and an underline view
                        // second; a different layout breaks the cast or the colouring.
                        TextView tv = (TextView) ll.getChildAt(0);
                        View line = ll.getChildAt(1);
                        // The clicked tab gets blue text and a blue underline; the others get gray
                        // text and a white underline.
                        if (j != index) {
                            tv.setTextColor(getResources().getColor(R.color.gray9));
                            line.setBackgroundColor(getResources().getColor(R.color.white));
                        } else {
                            tv.setTextColor(getResources().getColor(R.color.textBlue));
                            line.setBackgroundColor(getResources().getColor(R.color.textBlue));
                        }
                    }
                    // type is updated before the search starts so the callback filter already
                    // expects the new mode.
                    type = index;
                    initWays();
                }
            });
        }

        // One search object serves all three modes, and this activity receives its replies.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    private void initMap(Bundle savedInstanceState) {
        mapMV.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapMV.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(true);

        // The first search uses the default mode 0, so walking is shown on open.
        initWays();
    }
    private void initWays() {
        switch (type) {
            case 0:
                // Every mode builds the same start and end pair from the stored points, converted
                // to the search API's point type.
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                        new LatLonPoint(myLocation.latitude, myLocation.longitude),
                        new LatLonPoint(destLocation.latitude, destLocation.longitude));
                RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
                routeSearch.calculateWalkRouteAsyn(query);
                break;
            case 1:
                RouteSearch.FromAndTo fromAndTo1 = new RouteSearch.FromAndTo(
                        new LatLonPoint(myLocation.latitude, myLocation.longitude),
                        new LatLonPoint(destLocation.latitude, destLocation.longitude));
                RouteSearch.RideRouteQuery query1 = new RouteSearch.RideRouteQuery(fromAndTo1);
                routeSearch.calculateRideRouteAsyn(query1);
                break;
            case 2:
                RouteSearch.FromAndTo fromAndTo2 = new RouteSearch.FromAndTo(
                        new LatLonPoint(myLocation.latitude, myLocation.longitude),
                        new LatLonPoint(destLocation.latitude, destLocation.longitude));
                // Default driving strategy with no waypoints, no avoided areas and an empty
                // avoided-road string.
                RouteSearch.DriveRouteQuery query2 = new RouteSearch.DriveRouteQuery(fromAndTo2, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, "");
                routeSearch.calculateDriveRouteAsyn(query2);
                break;

            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's lifecycle calls to run and release its rendering.
        mapMV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapMV.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onCreate later passes to mapMV.onCreate.
        mapMV.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Before super.onDestroy, which unbinds mapMV.
        if (mapMV != null) {
            mapMV.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // A reply for a mode that is no longer selected is stale and not drawn.
        if (type != 2) return;
        // Clearing the map removes overlays from any earlier mode, even when this reply then turns
        // out to be a failure.
        aMap.clear();
        // 1000 is AMap's success code; any other value is only logged.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn and measured.
                    DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    // Distance in metres and duration in seconds, both truncated to whole numbers.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    initBottomView(dis, dur, "驾车");
                }
            } else if (result != null && result.getPaths() == null) {
                Log.i("no paths");
            } else {
                Log.i("result==null");
            }
        } else {
            Log.i("请求失败:" + errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Replies for walking are drawn only while walking is still the selected mode.
        if (type == 0) initWalkPaths(result, errorCode);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        // Replies for riding are drawn only while riding is still the selected mode.
        if (type == 1) initRidePaths(result, errorCode);
    }

    /**
     * 初始化骑车路线及相关规划
     *
     * @param result
     */
    private void initRidePaths(RideRouteResult result, int errorCode) {
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mRideRouteResult = result;
                    RidePath ridePath = mRideRouteResult.getPaths()
                            .get(0);
                    // The previous ride overlay is removed from the map before its reference is
                    // replaced.
                    if (rideRouteOverlay != null) {
                        rideRouteOverlay.removeFromMap();
                    }
                    rideRouteOverlay = new RideRouteOverlay(this, aMap, ridePath,
                            mRideRouteResult.getStartPos(),
                            mRideRouteResult.getTargetPos());
                    rideRouteOverlay.addToMap();
                    rideRouteOverlay.zoomToSpan();
                    int dis = (int) ridePath.getDistance();
                    int dur = (int) ridePath.getDuration();
                    Log.i("dis===" + dis + " dur==" + dur);
                    initBottomView(dis, dur, "骑车");
                } else if (result != null && result.getPaths() == null) {
                    Log.i("no paths");
                }

            } else {
                Log.i("result==null");
            }
        } else {
            Log.i("请求失败:" + errorCode);
        }
    }

    /**
     * 初始化步行路线及其相关规划设置
     *
     * @param result
     * @param errorCode
     */
    private void initWalkPaths(WalkRouteResult result, int errorCode) {
        aMap.clear();
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mWalkRouteResult = result;
                    WalkPath walkPath = mWalkRouteResult.getPaths()
                            .get(0);
                    // The previous walk overlay is removed from the map before its reference is
                    // replaced.
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath,
                            mWalkRouteResult.getStartPos(),
                            mWalkRouteResult.getTargetPos());
                    walkRouteOverlay.addToMap();
                    walkRouteOverlay.zoomToSpan();
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    Log.i("dis===" + dis + " dur==" + dur);
                    initBottomView(dis, dur, "步行");
                } else if (result != null && result.getPaths() == null) {
                    Log.i("no paths");
                }
            } else {
                Log.i("result==null");
            }
        } else {
            Log.i("请求失败:" + errorCode);
        }
    }

    /**
     * 底部布局的初始化
     *
     * @param distance      距离(单位:米)
     * @param time          时间(单位：秒)
     * @param activityState 出行方式
     */
    private void initBottomView(int distance, int time, String activityState) {

        // Under an hour, seconds round to the nearest minute: 150 s gives 2.5 and shows 3分钟, while
        // 29 s shows 0分钟.
        if (time < 3600) {
            timeTV.setText(Math.round((double) time / 60) + "分钟");
        } else {
            // From an hour up, minutes round up and are split into days, hours and minutes: 90061
            // s gives 1502 minutes, that is 25 hours and 2 minutes, shown as 1天1小时2分钟.
            int totalMinutes = (int) Math.ceil(time / 60.0d);
            int minute = totalMinutes % 60;
            int totalHours = totalMinutes / 60;
            int hour = totalHours % 24;
            int day = totalHours / 24;
            String desc = minute + "分钟";
            // Zero hours or days are left out, but minutes always appear, so 3600 s shows 1小时0分钟.
            if (hour != 0) {
                desc = hour + "小时" + desc;
            }
            if (day != 0) {
                desc = day + "天" + desc;
            }
            timeTV.setText(desc);
        }
        typeTV.setText(activityState);
        // Under 1000 m the distance is shown in whole metres; above that it shows kilometres with
        // one decimal, so 12345 m becomes 123 hundreds and is shown as 12.3公里.
        if (distance < 1000) {
            distanceTV.setText(distance + "米");
        } else {
            distanceTV.setText(Math.round((double) distance / 100) / 10.0d + "公里");
        }
    }
}
