/*
 * Shows the help requests fetched from the server as a list beside a map, with one numbered marker
 * per request, and lets the user pick one and start navigation to it. onCreate sets the layout.
 * initView then builds the shared helpSeekers list and its adapter, and initMap starts the
 * location client and sends the list request. The response callback refills helpSeekers, rebuilds
 * markers in the same index order and installs the row and marker click listeners. Each location
 * fix recomputes every seeker's distance. A row or marker click goes through changeItemsAndMarkers
 * to restyle the selection, then, once the map has a location, through showDialog to CalcActivity.
 */
package com.dravevel.touristlocationmanager.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dravevel.net_module.HttpResultBean;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.adapter.HelpSeekerAdapter;
import com.dravevel.touristlocationmanager.entity.HelpSeeker;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.utils.LocationUtils;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.utils.SpFile;

import java.util.ArrayList;
import java.util.List;

public class SOSListActivity extends BaseFragmentActivity {

    private AMap aMap;

    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;

    /**
     * Set on the first successful fix so that the camera is centred on the user only once; later
     * fixes only update lat, lng and the distances.
     */
    private boolean isInitMyLoacation;
    private double lat;
    private double lng;
    private AlertDialog dialog;
    /**
     * Index into helpSeekers and markers of the last clicked entry, or -1 before any click;
     * changeItemsAndMarkers uses it to restore that entry's marker icon.
     */
    private int lastClickedPosition = -1;
    /**
     * Receives only the first location fix; the bounds fitted around the seeker markers come from
     * a separate local builder in the response callback.
     */
    private LatLngBounds.Builder boundsBuilder;

    @BindView(R.id.headerBackIV) ImageView headerBackIV;
    @BindView(R.id.headerTitleTV) TextView headerTitleTV;
    @BindView(R.id.headerRightIV) ImageView headerRightIV;
    @BindView(R.id.helpSeekerLV) ListView helpSeekerLV;
    @BindView(R.id.mapMV) MapView mapMV;

    private List<HelpSeeker> helpSeekers;
    private HelpSeekerAdapter adapter;
    /**
     * Parallel to helpSeekers: markers.get(i) is the marker labelled i + 1 for helpSeekers.get(i),
     * so both lists must keep the same size and order for clicks and restyling to match.
     */
    private List<Marker> markers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_soslist);
        super.onCreate(savedInstanceState);
        // initView reads the bound view fields, so it runs only after the layout has been set and
        // super.onCreate has returned.
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        headerTitleTV.setText("搜救列表");

        markers = new ArrayList<>();
        helpSeekers = new ArrayList<>();
        // The adapter is given the same list object that the response and location callbacks later
        // fill in place, and it is refreshed with replaceAll.
        adapter = new HelpSeekerAdapter(this, R.layout.help_seeker_item, helpSeekers);
        helpSeekerLV.setAdapter(adapter);

        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        // The MapView needs onCreate with the saved state before getMap is used; the lifecycle
        // overrides below pass onResume, onPause, onSaveInstanceState and onDestroy on in the same
        // way.
        mapMV.onCreate(savedInstanceState);
        boundsBuilder = new LatLngBounds.Builder();
        if (aMap == null) {
            aMap = mapMV.getMap();
        }
        // 地图控件初始化
        aMap.getUiSettings().setCompassEnabled(true);
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setKillProcess(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationListener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {

                    // 判断定位是否成功。
                    if (location.getErrorCode() == 0) {

                        // Only the first successful fix moves the camera to the user's position at
                        // zoom 16, so later fixes don't pull the view away from where the user has
                        // panned.
                        if (!isInitMyLoacation) {
                            // 首次定位成功时将地图移动到当前位置
                            CameraUpdate updateCenterPosition = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16);
                            boundsBuilder.include(new LatLng(location.getLatitude(), location.getLongitude()));
                            aMap.moveCamera(updateCenterPosition);
                            isInitMyLoacation = true;
                        }

                        lat = location.getLatitude();
                        lng = location.getLongitude();

                        // Recomputes each seeker's distance from the new fix. Double.parseDouble
                        // throws if a latitude or longitude string is null or not numeric. Seekers
                        // that arrive from the request after a fix get a distance only on the next
                        // fix.
                        for (int i = 0; i < helpSeekers.size(); i++) {
                            HelpSeeker h = helpSeekers.get(i);
                            double distance = LocationUtils.getDistance(lat, lng, Double.parseDouble(h.getLatitude()), Double.parseDouble(h.getLongitude()));
                            h.setDistance(distance);
                        }

                        // The list is redrawn from inside runOnUiThread so that the adapter is
                        // only touched on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.replaceAll(helpSeekers);
                            }
                        });
                    } else {
                        Log.i("location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                }
            }
        };


        // The list request is sent before location starts, so its response can come before or
        // after the first fix. An empty or null vcode makes getRequestValues send the stored
        // resourceCode instead.
        initSOSList(LApplication.getInstance().getCurrentUser().getVcode());


        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // 启动定位
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
        // 设置定位的类型为定位模式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        // 自定义定位蓝点View
        View view = View.inflate(SOSListActivity.this, R.layout.admin_header_position_item, null);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        // The inflated layout is rendered to a bitmap and used as the location icon; the anchor
        // (0.5, 1) below puts the icon's bottom centre on the position.
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        // 设置定位点的偏移值
        myLocationStyle.anchor(0.5f, 1);
        // 设置定位蓝点的Style
        myLocationStyle.radiusFillColor(android.graphics.Color.TRANSPARENT);
        myLocationStyle.strokeColor(android.graphics.Color.TRANSPARENT);
        // With both the fill and the stroke transparent, no accuracy circle is drawn and only the
        // custom icon shows.
        aMap.setMyLocationStyle(myLocationStyle);
        // 隐藏默认定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 隐藏缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 显示定位蓝点
        aMap.setMyLocationEnabled(true);
        // 设置放大级别
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(16);
        // Applies zoom 16 right away; the first fix later recentres the map at the same zoom.
        aMap.moveCamera(cameraUpdate);
    }

    private void initSOSList(String vcode) {
        // Sends the list request asynchronously. On response it replaces the seekers, refreshes
        // the list, recreates every numbered marker, fits the camera to them and installs the row
        // and marker click handlers.
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("https://sos-service.example/rest/app/sos/helpInfoList", "GET", new NetCallback(HelpSeeker.class) {
            @Override
            public void onResponse(HttpResultBean hrb) {
                // Clearing and refilling in place keeps the list object that the adapter and the
                // location callback hold; a null datas leaves the list empty.
                helpSeekers.clear();
                List data = hrb.getDatas();
                if (data != null) {
                    // The raw list is added unchecked; its entries are used as HelpSeeker because
                    // the callback was created with HelpSeeker.class.
                    helpSeekers.addAll(data);
                }

                Log.i("helpSeekers===" + helpSeekers.toString());

                SOSListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.replaceAll(helpSeekers);
                        // The row listener is set again on each response; position indexes
                        // helpSeekers and markers alike.
                        helpSeekerLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The selection is restyled even without a location fix; only the
                                // navigation dialog needs one.
                                changeItemsAndMarkers(position);
                                // Before the map has a location fix there is no origin to offer.
                                if (aMap != null && aMap.getMyLocation() != null) {
                                    HelpSeeker h = helpSeekers.get(position);
                                    final double hLat = Double.parseDouble(h.getLatitude());
                                    final double hLng = Double.parseDouble(h.getLongitude());
                                    final String destDesc = h.getHelpInfo();
                                    final String dataId = h.getId();
                                    final String status=h.getIssure();
                                    final String personId = h.getPersonId();
                                    SOSListActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("hLat==" + hLat + " hLng==" + hLng);
                                            // The start point is read from the map's own location
                                            // when the dialog is shown, not from the lat and lng
                                            // fields.
                                            showDialog(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude(), hLat, hLng, destDesc, dataId, status, personId);
                                        }
                                    });

                                }
                            }
                        });
                    }
                });

                // Old markers are removed before new ones are added, so repeated responses do not
                // leave stacked markers and the labels start again at 1.
                if (aMap != null) {
                    if (markers != null) {

                        for (Marker m : markers) {
                            m.remove();
                        }
                        markers.clear();

                    }
                    // This local builder shadows the field, so the fit covers the seeker markers
                    // only and not the user's position.
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    for (int i = 0; i < helpSeekers.size(); i++) {
                        HelpSeeker h = helpSeekers.get(i);

                        Log.i("lat==" + h.getLatitude() + ",lng==" + h.getLongitude());

                        MarkerOptions markerOptions = new MarkerOptions();
                        View view = View.inflate(SOSListActivity.this, R.layout.help_seeker_marker_item, null);
                        TextView indexTV = view.findViewById(R.id.indexTV);
                        // Labels are 1-based: the seeker at index 0 shows "1", index 4 shows "5".
                        indexTV.setText((i + 1) + "");

                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                        markerOptions
                                .position(new LatLng(Double.parseDouble(h.getLatitude()), Double.parseDouble(h.getLongitude())))
                                .icon(bitmapDescriptor);

                        Marker marker = aMap.addMarker(markerOptions);
                        boundsBuilder.include(marker.getPosition());

                        markers.add(marker);

                    }
                    // Fits all seeker markers in view with 80 pixels of padding; an empty list
                    // has no bounds to fit.
                    if (!markers.isEmpty()) {
                        LatLngBounds bounds = boundsBuilder.build();
                        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 80));
                    }


                    // Finds the clicked marker's index by an equality scan over markers, then
                    // handles it like a row click at that index. A marker missing from the list
                    // matches nothing, and the click is still consumed.
                    AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
                        // marker 对象被点击时回调的接口
                        // 返回 true 则表示接口已响应事件，否则返回false
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            // A linear scan is needed because a Marker carries no index; clicked
                            // markers are replaced at the same index, so they are still found
                            // here.
                            for (int i = 0; i < markers.size(); i++) {
                                if (!marker.equals(markers.get(i))) {
                                    continue;
                                } else {
                                    changeItemsAndMarkers(i);
                                    if (aMap != null && aMap.getMyLocation() != null) {
                                        HelpSeeker h = helpSeekers.get(i);
                                        final double hLat = Double.parseDouble(h.getLatitude());
                                        final double hLng = Double.parseDouble(h.getLongitude());
                                        final String destDesc = h.getHelpInfo();
                                        final String dataId = h.getId();
                                        final String status=h.getIssure();
                                        final String personId = h.getPersonId();
                                        SOSListActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.i("hLat==" + hLat + " hLng==" + hLng);
                                                showDialog(aMap.getMyLocation().getLatitude(), aMap.getMyLocation().getLongitude(), hLat, hLng, destDesc, dataId, status, personId);
                                            }
                                        });
                                    }
                                    break;
                                }
                            }
                            return true;
                        }
                    };

                    aMap.setOnMarkerClickListener(onMarkerClickListener);
                }
            }
        }) {
            // Builds the query parameters: vcode when present, otherwise the stored resourceCode,
            // plus the longitude and latitude saved in SpFile. These are stored values, not the
            // live fix from the location listener.
            @Override
            public ContentValues getRequestValues() {
                if (vcode == null || vcode.equals("")) {
                    values.put("resourceCode", SpFile.getString("resourceCode"));
                } else {
                    values.put("vcode", vcode);
                }
                values.put("longitude", SpFile.getString("longitude"));
                values.put("latitude", SpFile.getString("latitude"));
                return values;
            }
        });
    }

    // 根据点击的列表项改变列表项和标注的样式
    private void changeItemsAndMarkers(int position) {

        // The clicked seeker's checked state is read before every flag is cleared, so a repeat
        // click on the same entry can toggle it.
        HelpSeeker clickedHelpSeeker = helpSeekers.get(position);
        boolean isSelected = clickedHelpSeeker.isChecked();
        for (HelpSeeker h : helpSeekers) {
            h.setChecked(false);
        }

        // 点击的不是上次点击的位置，还得把上次点击的位置复原
        if (lastClickedPosition != -1 && lastClickedPosition != position) {

            // The previous marker is replaced rather than edited: a fresh plain icon with its
            // 1-based label is added at the same position, and the old marker is destroyed.
            View viewF = View.inflate(SOSListActivity.this, R.layout.help_seeker_marker_item, null);
            TextView indexTVF = viewF.findViewById(R.id.indexTV);
            indexTVF.setText((lastClickedPosition + 1) + "");
            BitmapDescriptor bitmapDescriptorF = BitmapDescriptorFactory.fromView(viewF);
            MarkerOptions markerOptionsF = new MarkerOptions();
            markerOptionsF
                    .position(new LatLng(Double.parseDouble(helpSeekers.get(lastClickedPosition).getLatitude()), Double.parseDouble(helpSeekers.get(lastClickedPosition).getLongitude())))
                    .icon(bitmapDescriptorF);
            markers.get(lastClickedPosition).destroy();
            markers.set(lastClickedPosition, aMap.addMarker(markerOptionsF));
        }

        // 设置本次点击的样式
        View view;
        // 点击的不是上次点击的列表项
        if (lastClickedPosition != position) {
            // Example: with lastClickedPosition 2, clicking position 5 turns marker "3" back to
            // plain and gives marker "6" the selected icon and a checked row.
            helpSeekers.get(position).setChecked(true);
            view = View.inflate(this, R.layout.help_seeker_marker_selected_item, null);
        } else {
            // 点击的是上次点击的列表项，切换选中状态
            helpSeekers.get(position).setChecked(!isSelected);
            // Because isSelected was read before the reset loop, clicking position 5 again finds
            // true, unchecks the row and draws "6" plain; a third click selects it again.
            if (isSelected) {
                view = View.inflate(this, R.layout.help_seeker_marker_item, null);
            } else {
                view = View.inflate(this, R.layout.help_seeker_marker_selected_item, null);
            }
        }

        TextView indexTV = view.findViewById(R.id.indexTV);
        indexTV.setText((position + 1) + "");

        // Redraws the rows with the new checked flags, where at most one entry is checked.
        adapter.replaceAll(helpSeekers);

        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng latLng = new LatLng(Double.parseDouble(clickedHelpSeeker.getLatitude()), Double.parseDouble(clickedHelpSeeker.getLongitude()));
        markerOptions
                .position(latLng)
                .icon(bitmapDescriptor);

        // The clicked marker is replaced at the same index, so the parallel order with helpSeekers
        // and the marker-click scan still hold.
        markers.get(position).destroy();
        markers.set(position, aMap.addMarker(markerOptions));

        // Recorded even when this click deselects; a later click elsewhere then redraws this index
        // plain, which it already is.
        lastClickedPosition = position;

        CameraUpdate updateCenterPosition = CameraUpdateFactory.newLatLng(latLng);
        // Centres on the clicked seeker and keeps the current zoom.
        aMap.moveCamera(updateCenterPosition);

    }

    /**
     * 选择导航
     *
     * @param myLat
     * @param myLng
     * @param destLat
     * @param destLng
     */
    public void showDialog(double myLat, double myLng, final double destLat, final double destLng, final String destDesc, final String dataId, final String status,final String personId) {
        // The dialog can only be closed with its two buttons. Ok starts CalcActivity with request
        // code 1 and passes both coordinate pairs, the description, the data id, the status and
        // the person id as extras.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View v = View.inflate(this, R.layout.navi_dialog, null);

        v.findViewById(R.id.cancelTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        v.findViewById(R.id.okTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();

                    Intent intent = new Intent(SOSListActivity.this, CalcActivity.class);
                    intent.putExtra("myLat", myLat);
                    intent.putExtra("myLng", myLng);
                    intent.putExtra("destLat", destLat);
                    intent.putExtra("destLng", destLng);
                    intent.putExtra("destDesc", destDesc);
                    intent.putExtra("dataId", dataId);
                    intent.putExtra("status", status);
                    intent.putExtra("personId", personId);
                    startActivityForResult(intent, 1);
                }
            }
        });

        builder.setView(v);
        // Both button listeners read this field to dismiss; each call overwrites it with the
        // newest dialog.
        dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    protected void onResume() {
        super.onResume();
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
        mapMV.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Before super.onDestroy, which unbinds mapMV.
        if (mapMV != null) {
            mapMV.onDestroy();
        }
        // The location client holds the listener and this activity until it is destroyed.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Runs last, after the map view and the location client have been destroyed.
        super.onDestroy();
    }

    /**
     * The binding class wires this to the header back icon through a debouncing click listener.
     */
    @OnClick({R.id.headerBackIV})
    public void back() {
        onBackPressed();
    }

    /**
     * Fits the camera to the current markers with 15 pixels of padding, less than the 80 used
     * after a response; with no markers the camera is left unchanged.
     */
    public void setCricle() {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < markers.size(); i++) {
            boundsBuilder.include(markers.get(i).getPosition());
        }
        if (!markers.isEmpty()) {
            LatLngBounds bounds = boundsBuilder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 15));
        }
    }

}
