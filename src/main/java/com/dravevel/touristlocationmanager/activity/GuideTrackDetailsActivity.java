/*
 * Shows one guide's path on an AMap map for a chosen time range, which starts as today from
 * midnight to now. getData sends startTime, endTime and guideId to the path API. Back on the main
 * thread it clears the map and either draws the trail through initTrail or shows the empty-state
 * text. Tapping the time label opens a range picker whose choice replaces both times and fetches
 * again. Lifecycle callbacks are passed on to the map view, and requests are held in a
 * CompositeDisposable so they can be dropped on destroy.
 */
package com.dravevel.touristlocationmanager.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.GuidePathBean;
import com.dravevel.touristlocationmanager.http.Api;
import com.dravevel.touristlocationmanager.http.ExceptionHelper;
import com.dravevel.touristlocationmanager.http.ToastUtils;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.utils.Utils;
import com.dravevel.touristlocationmanager.view.TimeChoosePickerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 导游轨迹详情页面
 */
public class GuideTrackDetailsActivity extends BaseFragmentActivity {

    TextView headerTitleTV;
    TextView tvTime;
    MapView mapMV;
    TextView tvNull;
    /**
     * Taken from mapMV once in initMap and used by every later map call.
     */
    private AMap aMap;// 地图对象
    /**
     * Read from the guideId intent extra; 0 when the extra is absent.
     */
    private int guideId;

    /**
     * latLngs holds the converted points of the last drawn path, and subList holds a copy of them
     * that feeds the polyline.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    private List<LatLng> subList = new ArrayList<>();
    /**
     * Kept as yyyy-MM-dd HH:mm:ss strings and sent unchanged with each path request.
     */
    private String startTime = "", endTime = "";
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_track_details);
        super.onCreate(savedInstanceState);
        guideId = getIntent().getIntExtra("guideId", 0);
        initView();
        initMap(savedInstanceState);

        getData();
    }

    private void initView() {
        headerTitleTV.setText("导游轨迹");
        // The fields get this range, from today's local midnight to now, so the first getData
        // sends the times shown.
        long startTime = todayStart();
        long endTime = System.currentTimeMillis();
        this.startTime = Utils.getDateLongToString(startTime, "yyyy-MM-dd HH:mm:ss");
        this.endTime = Utils.getDateLongToString(endTime, "yyyy-MM-dd HH:mm:ss");
        tvTime.setText(this.startTime + " - " + this.endTime);
    }

    /**
     * Uses the default time zone. For a call at 15:42, the fields are set to 00:00:00.000 of the
     * same day and that instant's epoch millis are returned.
     */
    private static long todayStart() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    private void initMap(Bundle savedInstanceState) {
        // 初始化地图
        mapMV.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapMV.getMap();
        }
        UiSettings settings = aMap.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setLogoBottomMargin(-50);//隐藏Logo

        settings.setZoomControlsEnabled(false);

    }

    private void initTrail(List<GuidePathBean.PathBean> path) {
        // Start and end markers are drawn only for paths of two or more points; a single point
        // still gets the polyline and camera move below.
        if (path.size() >= 2) {
            aMap.clear();
            LatLng latLngStart = new LatLng(Double.parseDouble(path.get(0).getLatitude()), Double.parseDouble(path.get(0).getLongitude()));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLngStart);
            markerOptions.icon(BitmapDescriptorFactory.fromView(getMarkerCountView(R.mipmap.dygj_qd)));
            aMap.addMarker(markerOptions);

            LatLng latLngOver = new LatLng(Double.parseDouble(path.get(path.size() - 1).getLatitude()), Double.parseDouble(path.get(path.size() - 1).getLongitude()));
            MarkerOptions markerOptions2 = new MarkerOptions();
            markerOptions2.position(latLngOver);
            markerOptions2.icon(BitmapDescriptorFactory.fromView(getMarkerCountView(R.mipmap.dygj_zd)));
            aMap.addMarker(markerOptions2);
        }

        latLngs.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Each point also widens the bounds, so the camera framing covers the whole path.
        for (int i = 0; i < path.size(); i++) {
            GuidePathBean.PathBean bean = path.get(i);
            double lat = Double.parseDouble(bean.getLatitude());
            double lng = Double.parseDouble(bean.getLongitude());
            LatLng latLng = new LatLng(lat, lng);
            latLngs.add(latLng);
            builder.include(latLng);
        }
        subList.clear();
        subList.addAll(latLngs);

        PolylineOptions options = new PolylineOptions().addAll(subList).width(10).color(Color.parseColor("#F34041"));
        aMap.addPolyline(options);
        // The 16 is the padding in pixels kept between the bounds and the map's edges.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 16);
        aMap.moveCamera(cameraUpdate);
    }

    private View getMarkerCountView(int res) {
        // Inflated without a parent and turned into a bitmap by fromView, so each marker gets its
        // own copy of the layout showing the given icon.
        View view = getLayoutInflater().inflate(R.layout.item_map_marker, null);
        ImageView ivMakerBitmap = view.findViewById(R.id.iv_maker_bg);
        ivMakerBitmap.setImageResource(res);
        return view;
    }

    private void getData() {
        // Both times hold today's range until a range is picked in calendar().
        disposables.add(Api.getInstance().searchGuidePath(startTime, endTime, guideId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        t -> {
                            // The map is cleared on every successful answer, so a range with no
                            // points leaves no old trail behind.
                            aMap.clear();
                            if (t.getData().getPath() != null && t.getData().getPath().size() != 0) {
                                tvNull.setVisibility(View.GONE);
                                initTrail(t.getData().getPath());
                            } else {
                                tvNull.setVisibility(View.VISIBLE);
                            }
                        },
                        e -> {
                            // A failed request shows the empty text but leaves whatever was drawn
                            // before on the map.
                            tvNull.setVisibility(View.VISIBLE);
                            ToastUtils.showShortToast(ExceptionHelper.handleException(e));
                        }
                ));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is passed to the map view, which AMap's MapView needs in order
        // to run and release its rendering.
        mapMV.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapMV.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapMV.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Before super.onDestroy, which unbinds mapMV; a path request still running is dropped.
        mapMV.onDestroy();
        disposables.clear();
        super.onDestroy();
    }

    public void back() {
        onBackPressed();
    }

    // 选择时间
    public void calendar() {
        // The picker's two default strings are recomputed on each open as today's midnight and
        // now, not taken from the current range. The callback stores the picked strings, shows
        // them and fetches again.
        TimeChoosePickerView.INSTANCE.ChooseTimeWindow(this,
                Utils.getDateLongToString(todayStart(), "yyyy-MM-dd HH:mm:ss"),
                Utils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                , (start, end) -> {
                    Log.e("TimeChoose", start + "至" + end);
                    tvTime.setText(start + " - " + end);
                    this.startTime = start;
                    this.endTime = end;
                    getData();
                });
    }
}
