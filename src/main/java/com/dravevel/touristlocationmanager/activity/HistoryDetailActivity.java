/*
 * Shows one client's recorded location trail for one day on an AMap map and replays it with a
 * moving marker. The date, client id and name come from the launching intent. initView fetches the
 * day's points, and handleTrilData and initTrail turn them into a polyline. playOrPause then
 * drives a SmoothMoveMarker over subList, a shared copy of latLngs that is trimmed as playback
 * goes on. A background thread advances playedTime every 0.1 s and shows it on the progress bar,
 * while changeSpeed rescales the remaining duration; both lock on the activity. An hour/minute
 * picker edits the begin or end time, and ok() runs a new range query once both are confirmed.
 */
package com.dravevel.touristlocationmanager.activity;

import android.content.ContentValues;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.dravevel.net_module.NetCallback;
import com.dravevel.net_module.NetModel;
import com.dravevel.touristlocationmanager.R;
import com.dravevel.touristlocationmanager.entity.HistoryDetail;
import com.dravevel.touristlocationmanager.net.SuiNingAsynRequest;
import com.dravevel.touristlocationmanager.utils.DateUtil;
import com.dravevel.touristlocationmanager.utils.Log;
import com.dravevel.touristlocationmanager.view.PickValueView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import butterknife.BindView;

/**
 * Receives picker changes through onSelected, which only records tempTime; nothing is applied
 * until ok() runs.
 */
public class HistoryDetailActivity extends BaseFragmentActivity implements PickValueView.onSelectedChangeListener {

    @BindView(R.id.headerTitleTV)
    TextView headerTitleTV;
    @BindView(R.id.headerRightIV)
    ImageView headerRightIV;

    @BindView(R.id.calendarLL)
    LinearLayout calendarLL;

    @BindView(R.id.preIV)
    ImageView preIV;
    @BindView(R.id.nextIV)
    ImageView nextIV;

    @BindView(R.id.beginTimeTV)
    TextView beginTimeTV;
    @BindView(R.id.beginTimeIV)
    ImageView beginTimeIV;
    @BindView(R.id.endTimeIV)
    ImageView endTimeIV;
    @BindView(R.id.endTimeTV)
    TextView endTimeTV;
    @BindView(R.id.speedTV)
    TextView speedTV;
    @BindView(R.id.timeIntervalTV)
    TextView timeIntervalTV;
    @BindView(R.id.nameTV)
    TextView nameTV;

    @BindView(R.id.mapMV)
    MapView mapMV;

    @BindView(R.id.pickValueView)
    PickValueView pickValueView;

    @BindView(R.id.playPauseIV)
    ImageView playPauseIV;

    @BindView(R.id.playPB)
    ProgressBar playPB;

    private String dateStr;
    /**
     * Tells which time field the shared picker panel is editing: 0 for begin, 1 for end. ok()
     * reads it to decide which Date to update.
     */
    private int type;

    /**
     * Each flag is set only after ok() confirms a value for that side. The order check against the
     * other side and the final search wait until the flags are true.
     */
    private boolean isBeginTimeInit;
    private boolean isEndTimeInit;

    /**
     * Whether the picker panel is open; beginTimeClick and endTimeClick toggle it.
     */
    private boolean isShow;

    private Date beginTime;
    private Date endTime;

    /**
     * Last value chosen in the picker, built from dateStr plus the picked hour and minute. It is
     * not reset when the panel reopens, so ok() without touching the picker reuses the previous
     * pick.
     */
    private Date tempTime;

    /**
     * Picker labels run from "0时" to "23时" and from "0分" to "59分". onSelected relies on each label
     * ending with exactly one suffix character.
     */
    private String[] hours = new String[24];
    private String[] minutes = new String[60];

    private SmoothMoveMarker smoothMarker;
    private double distanceToDes;
    private List<LatLng> latLngs = new ArrayList<>();
    private List<LatLng> subList = new ArrayList<>();
    private AMap aMap;
    private Polyline polyline;
    /**
     * -1 means no distance has been recorded for the current run; the first move callback stores
     * the remaining distance here.
     */
    private double totalDistance = -1;
    private boolean isPlaying;
    /**
     * Index into speedAry, from 0 to 3, also read by setSpeedText. Playback starts at 1, and each
     * step doubles or halves the factor, which matches changeSpeed(2) and changeSpeed(0.5).
     */
    private int speedIndex = 1;
    /**
     * Playback length in seconds. It is passed to setTotalDuration and is also the denominator of
     * the progress percentage; changeSpeed rescales it.
     */
    private float playTotalTime;
    private float[] speedAry = new float[]{1F, 2F, 4F, 8F};

    /**
     * Progress accumulated by the progress thread, in the same units as playTotalTime. prePlayTime
     * keeps its value at the last speed change, so changeSpeed can tell how much has played since.
     */
    private float playedTime;
    private float prePlayTime;

    private Thread progressThread;
    private boolean isProgressOn = true;

    /**
     * sleepTime is the tick length in seconds. countTime is what each tick adds to playedTime:
     * equal to sleepTime at the base rate, and scaled by changeSpeed.
     */
    private float sleepTime = 0.1F;
    private float countTime = 0.1F;
    private String id = "";
    private String username = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_history_detail);
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        headerTitleTV.setText("轨迹详情");

        dateStr = getIntent().getStringExtra("date");
        id = getIntent().getStringExtra("id");
        username = getIntent().getStringExtra("username");
        // Order matters here: dateStr must be read before initDatePicker parses it, and initMap
        // must create aMap before any response reaches initTrail.
        initDatePicker();
        initPlayView();
        initMap(savedInstanceState);
        initHistory(dateStr);
        initProgressThread();
    }


    private void initPlayView() {
        nameTV.setText(username);
        playPB.setProgress(0);
    }

    private void initMap(Bundle savedInstanceState) {
        mapMV.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapMV.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setLogoBottomMargin(-50);
        CameraUpdate cu = CameraUpdateFactory.zoomTo(16);
        aMap.moveCamera(cu);
    }

    /**
     * Single-day query: createTime carries dateStr exactly as the intent gave it, and the response
     * goes to handleTrilData.
     */
    private void initHistory(String startTime) {
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("https://location.tourist-service.example/rest/app/location/getClientLocation", "GET", new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleTrilData(jsonObject);
            }
        }) {

            @Override
            public ContentValues getRequestValues() {
                values.put("clientId", id);
                values.put("createTime", startTime);
                return values;
            }
        });
    }

    /**
     * Range query used by search(). It adds the current user's vcode and resourceCode and sends
     * both formatted times.
     */
    private void initHistory(String startTime, String endTime) {
        NetModel.getInstance().ascyRequestData(new SuiNingAsynRequest("https://location.tourist-service.example/rest/app/location/getClientLocation", "GET", new NetCallback() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                handleTrilData(jsonObject);
            }
        }) {
            @Override
            public ContentValues getRequestValues() {
                values.put("vcode", LApplication.getInstance().getCurrentUser().getVcode());
                values.put("clientId", id);
                values.put("resourceCode", LApplication.getInstance().getCurrentUser().getResourceCode());
                values.put("createTime", startTime);
                values.put("endTime", endTime);
                return values;
            }
        });
    }

    /**
     * Reads the "datas" array. A missing or empty array removes the drawn line and marker but
     * still calls initTrail with an empty list, which empties latLngs and subList so that
     * playOrPause refuses to play.
     */
    private void handleTrilData(JSONObject jsonObject) {
        List<HistoryDetail> historyDetails = new ArrayList<HistoryDetail>();
        JSONArray datas = jsonObject.getJSONArray("datas");
        if (datas != null && datas.size() > 0) {
            historyDetails = JSON.parseArray(datas.toJSONString(), HistoryDetail.class);
            initTrail(historyDetails);

            Log.i("datas===" + datas.toJSONString());
        } else {
            if (polyline != null) {
                polyline.remove();
                if (smoothMarker != null)
                    smoothMarker.removeMarker();
            }
            initTrail(historyDetails);
            Log.toast(this, "查询轨迹数据为空");
        }
    }

    /**
     * Rebuilds latLngs and subList from the points and redraws the polyline centred on the first
     * point at zoom 16. If a marker already exists, it also reloads the marker and resets playback
     * state.
     */
    private void initTrail(final List<HistoryDetail> historyDetails) {

        Log.i(historyDetails.size() + " historyDetails==" + historyDetails.toString());

        latLngs.clear();
        for (int i = 0; i < historyDetails.size(); i++) {
            HistoryDetail historyDetail = historyDetails.get(i);
            // Latitude and longitude arrive as strings. A non-numeric value makes
            // Double.parseDouble throw NumberFormatException, which aborts the whole load.
            double lat = Double.parseDouble(historyDetail.getLatitude());
            double lon = Double.parseDouble(historyDetail.getLongitude());
            LatLng latLng = new LatLng(lat, lon);
            latLngs.add(latLng);
        }

        subList.clear();
        subList.addAll(latLngs);

        if (polyline != null) {
            polyline.remove();
        }
        // Nothing to draw when the query returned no points
        if (subList.isEmpty()) {
            return;
        }
        PolylineOptions polylineOptions = new PolylineOptions().
                addAll(subList).width(10).color(getResources().getColor(R.color.textBlue));
        polyline = aMap.addPolyline(polylineOptions);
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(subList.get(0), 16);
        aMap.moveCamera(cu);

        if (smoothMarker != null) {

            // When a marker exists it is reloaded with the new points and stopped, and the speed
            // and played time are reset as on the first load: index 1, one unit per point.
            List<LatLng> trackPoints = getSubList();

            smoothMarker.setPoints(trackPoints);
            // With 30 points this gives 30, the same value initSmoothMarker computes as 30 * 2 /
            // speedAry[1] = 30 * 2 / 2.
            playTotalTime = trackPoints.size();
            speedIndex = 1;
            setSpeedText();
            playedTime = 0;
            prePlayTime = 0;
            countTime = sleepTime;
            smoothMarker.setTotalDuration(Math.round(playTotalTime));
            smoothMarker.stopMove();
            isPlaying = false;
            playPauseIV.setImageResource(R.mipmap.touristhome_details_icon_play);
            totalDistance = -1;
        }

        // The time labels are posted to the UI thread. This code is reached only for non-empty
        // lists, since the empty case returned above, so get(0) and the last element exist.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playPB != null)
                    playPB.setProgress(0);

                // getCreateTime is passed to new Date(long), so it is taken as milliseconds since
                // the epoch.
                String beginTime = DateUtil.formatDate(new Date(historyDetails.get(0).getCreateTime()));
                String endTime = DateUtil.formatDate(new Date(historyDetails.get(historyDetails.size() - 1).getCreateTime()));

                String timeInterval = beginTime + " 至 " + endTime;
                if (timeIntervalTV != null)
                    timeIntervalTV.setText(timeInterval);
            }
        });

    }

    /**
     * beginTime and endTime start as the first and last second of dateStr. If dateStr fails to
     * parse, each falls back to the current time.
     */
    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        try {
            beginTime = DateUtil.parse(dateStr + " 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
            beginTime = new Date();
        }
        // Until a value is picked, the picked time defaults to the midnight of dateStr, as beginTime.
        tempTime = new Date(beginTime.getTime());

        try {
            endTime = DateUtil.parse(dateStr + " 23:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
            endTime = new Date();
        }

        for (int i = 0; i < hours.length; i++) {
            hours[i] = i + "时";
        }

        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = i + "分";
        }

        // The picker starts at 0时 0分 and reports changes to onSelected.
        pickValueView.setValueData(hours, hours[0], minutes, minutes[0]);

        pickValueView.setOnSelectedChangeListener(this);
    }

    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Interrupting ends the progress thread's loop; onDestroy does the same when the activity
        // closes without the back key.
        progressThread.interrupt();
        super.onBackPressed();
    }

    /**
     * Each lifecycle callback is forwarded to mapMV, as the AMap MapView requires of its host.
     */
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapMV.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        progressThread.interrupt();
        mapMV.onDestroy();
        super.onDestroy();
    }

    /**
     * Clicking the same field again closes the shared panel, while coming from the end field
     * always opens it. Example: type starts at 0 and isShow at false, so the first begin click
     * opens the panel and a second one closes it. An end click after that opens it again and sets
     * type to 1.
     */
    public void beginTimeClick() {
        endTimeIV.setImageResource(R.mipmap.arrow_normal);
        if (type == 0) {
            isShow = !isShow;
        } else if (type == 1) {
            isShow = true;
        }

        if (isShow) {
            beginTimeIV.setImageResource(R.mipmap.arrow_selected);
            calendarLL.setVisibility(View.VISIBLE);
        } else {
            calendarLL.setVisibility(View.GONE);
            beginTimeIV.setImageResource(R.mipmap.arrow_normal);
        }

        type = 0;
    }

    /**
     * Works like beginTimeClick for the end field and leaves type at 1.
     */
    public void endTimeClick() {
        beginTimeIV.setImageResource(R.mipmap.arrow_normal);
        if (type == 1) {
            isShow = !isShow;
        } else if (type == 0) {
            isShow = true;
        }

        if (isShow) {
            endTimeIV.setImageResource(R.mipmap.arrow_selected);
            calendarLL.setVisibility(View.VISIBLE);
        } else {
            calendarLL.setVisibility(View.GONE);
            endTimeIV.setImageResource(R.mipmap.arrow_normal);
        }

        type = 1;
    }

    /**
     * Compares the two formatted strings with String.compareTo. This matches time order only if
     * DateUtil.formatDate gives fixed-width text with the largest unit first. If the check passes,
     * it runs the range query.
     */
    public void search() {
        String start = DateUtil.formatDate(beginTime);
        String end = DateUtil.formatDate(endTime);
        if (start.compareTo(end) > 0) {
            Log.toast(this, "选择的开始日期不应晚于结束日期");
            return;
        }
        initHistory(start, end);
    }

    /**
     * 加速
     */
    public void speed2() {
        // Stops at index 3 (factor 8). While no marker exists, only the index changes, and
        // initSmoothMarker later uses it to compute the duration.
        int maxIndex = speedAry.length - 1;
        if (speedIndex == maxIndex) {
            return;
        }
        speedIndex++;
        setSpeedText();
        if (smoothMarker != null) {
            changeSpeed(2);
        }
    }

    /**
     * 减速
     */
    public void speedHalf() {
        // Stops at index 0 (factor 1); otherwise it halves the speed of any running marker.
        int minIndex = 0;
        if (speedIndex == minIndex) {
            return;
        }
        speedIndex--;
        setSpeedText();
        if (smoothMarker != null) {
            changeSpeed(0.5f);
        }
    }

    /**
     * 速度调控
     *
     * @param hs 2表示速度增加为原来的2倍
     */
    private synchronized void changeSpeed(float hs) {

        // Cuts subList at the marker's current index and puts its current position in front. The
        // marker then restarts from where it is, over only the points still ahead, and resetIndex
        // makes that new list start at 0.
        LatLng currentPos = smoothMarker.getPosition();
        int index = smoothMarker.getIndex();

        subList = subList.subList(index + 1, subList.size());
        subList.add(0, currentPos);
        smoothMarker.resetIndex();

        List<LatLng> changedPoints = getSubList();
        smoothMarker.setPoints(changedPoints);

        if (isPlaying) {
            smoothMarker.startSmoothMove();
        }

        // The played fraction is kept so that the progress bar does not jump when the speed
        // changes.
        float temp = playedTime / playTotalTime;

        Log.i("老时间   playTotalTime===" + playTotalTime + " playedTime===" + playedTime + " hs===" + hs);
        // New duration is the old total minus what played since the last change, divided by the
        // factor. Example: total 20, played 5, prePlayTime 0 and hs 2 give (20 - 5) / 2 = 7.5 s.
        playTotalTime = (playTotalTime - (playedTime - prePlayTime)) / hs;
        Log.i("新时间   playTotalTime===" + playTotalTime);

        playedTime = temp * playTotalTime;
        prePlayTime = this.playedTime;
        // Continuing the example: playedTime = 0.25 * 7.5 = 1.875 and countTime = (7.5 - 1.875) /
        // 7.5 * 0.1 = 0.075. The remaining 5.625 then takes 75 ticks of 0.1 s, i.e. 7.5 s, which
        // matches the marker's new duration while the bar stays at 25%.
        countTime = (playTotalTime - prePlayTime) / playTotalTime * sleepTime;

        int duration = Math.round(playTotalTime);
        smoothMarker.setTotalDuration(duration);
    }

    /**
     * Labels follow speedIndex, not the factor: index 1 (factor 2) is labelled normal speed, and
     * index 3 (factor 8) is labelled "4倍".
     */
    private void setSpeedText() {
        switch (speedIndex) {
            case 0:
                speedTV.setText("缓速");
                break;
            case 1:
                speedTV.setText("正常速度");
                break;
            case 2:
                speedTV.setText("2倍速度");
                break;
            case 3:
                speedTV.setText("4倍速度");
                break;
            default:
                break;
        }
    }

    private void initProgressThread() {
        if (progressThread == null) {
            progressThread = new Thread() {
                @Override
                public void run() {
                    // Each tick sleeps sleepTime seconds (0.1 gives 100 ms) and adds countTime to
                    // playedTime while playing. An interrupt during sleep, as sent by
                    // onBackPressed and onDestroy, ends the loop.
                    while (isProgressOn) {
                        try {
                            // sleep takes milliseconds: 0.1 * 1000 = 100.
                            sleep((int) (sleepTime * 1000));
                            synchronized (HistoryDetailActivity.this) {
                                if (isPlaying) {
                                    playedTime += countTime;
                                    // Example: playTotalTime 20 and playedTime 5 give ceil(25.0) =
                                    // 25%.
                                    int progress = (int) Math.ceil(playedTime * 100 / playTotalTime);
                                    if (playPB != null)
                                        playPB.setProgress(progress);
                                }
                            }
                        } catch (InterruptedException e) {
                            // An interrupt that arrives outside sleep leaves the thread's
                            // interrupt flag set, so the next sleep throws at once and the loop
                            // still ends.
                            isProgressOn = false;
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
        progressThread.start();
    }

    /**
     * Toggles playback. It refuses while subList is empty, which is the state before any data
     * arrives or after an empty query.
     */
    public void playOrPause() {
        if (subList == null || subList.size() == 0) {
            Log.toast(this, "无轨迹数据，不能播放。");
            return;
        }
        // The marker and its move listener are created on the first play and then reused; later
        // loads reload the marker in initTrail.
        if (smoothMarker == null) {
            initSmoothMarker();
            smoothMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
                @Override
                public void move(final double distance) {
                    distanceToDes = distance;
                    // totalDistance keeps the first remaining distance reported in a run.
                    if (totalDistance == -1) {
                        totalDistance = distance;
                    }
                    // A remaining distance of zero means the end was reached. Playback state is
                    // rebuilt from the full latLngs, so the next play starts again from the first
                    // point.
                    if (distanceToDes == 0) {
                        smoothMarker.stopMove();
                        totalDistance = -1;
                        isPlaying = false;
                        playedTime = 0;
                        prePlayTime = 0;
                        playPB.setProgress(0);
                        // Example: 30 points at speedIndex 1 give round(30 * 2 / 2) = 30 s; at
                        // index 3 they give round(7.5) = 8.
                        playTotalTime = Math.round(latLngs.size() * 2 / speedAry[speedIndex]);
                        countTime = sleepTime;
                        subList.clear();
                        subList.addAll(latLngs);
                        smoothMarker.setPoints(getSubList());
                        smoothMarker.resetIndex();
                        smoothMarker.setTotalDuration(Math.round(playTotalTime));
                        // The icon change is posted with runOnUiThread, so the view is touched on
                        // the UI thread whichever thread calls move.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playPauseIV.setImageResource(R.mipmap.touristhome_details_icon_play);
                            }
                        });
                    }
                }
            });
        }
        if (isPlaying) {
            smoothMarker.stopMove();
            isPlaying = false;
            playPauseIV.setImageResource(R.mipmap.touristhome_details_icon_play);
        } else {
            smoothMarker.startSmoothMove();
            isPlaying = true;
            playPauseIV.setImageResource(R.mipmap.touristhome_details_icon_pause);
        }
    }

    /**
     * The marker image is inflated from a layout and turned into a bitmap descriptor.
     */
    private void initSmoothMarker() {
        smoothMarker = new SmoothMoveMarker(aMap);

        View view = View.inflate(this, R.layout.admin_header_position_item, null);

        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromView(view));

        List<LatLng> trackPoints = getSubList();

        smoothMarker.setPoints(trackPoints);
        // The cast truncates: 30 points at index 3 give 60 / 8 = 7.5, stored as 7. At index 1 the
        // same points give 30.
        playTotalTime = (int) (trackPoints.size() * 2 / speedAry[speedIndex]);
        int duration = (int) playTotalTime;
        smoothMarker.setTotalDuration(duration);
    }

    /**
     * @return 最短点到终点的经纬度集合
     */
    private List<LatLng> getSubList() {
        // An empty subList yields a new empty list, and the camera does not move.
        if (subList == null || subList.size() == 0) {
            return new ArrayList<>();
        }

        // Frames the camera on the bounds of only the first and last points, with 50 px padding.
        LatLngBounds bounds = new LatLngBounds(subList.get(0), subList.get(subList.size() - 1));
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 50);
        aMap.animateCamera(cu);

        LatLng currentPoi = subList.get(0);
        // The library returns the index and position of the subList point closest to the first
        // point. That slot is overwritten with the first point, and a view from that index to the
        // end is returned, so the result shares storage with subList.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(subList, currentPoi);
        subList.set(pair.first, currentPoi);
        return subList.subList(pair.first, subList.size());
    }

    /**
     * Closes the panel first, then applies tempTime to the side named by type. A rejected pick
     * returns with the panel already closed and the old value kept.
     */
    public void ok() {
        isShow = false;
        calendarLL.setVisibility(View.GONE);
        beginTimeIV.setImageResource(R.mipmap.arrow_normal);
        endTimeIV.setImageResource(R.mipmap.arrow_normal);
        // The check against the other side runs only once that side has been confirmed, using
        // DateUtil.compareDate on the two dates.
        if (type == 0) {
            if (isEndTimeInit && DateUtil.compareDate(tempTime, endTime) < 0) {
                Log.toast(this, "选择的开始日期应不迟于结束日期，请重新选择");
                return;
            }
            // Copies the time into the existing Date objects instead of replacing them.
            beginTime.setTime(tempTime.getTime());
            beginTimeTV.setText(DateUtil.formatDate(beginTime, "HH时mm分"));
            isBeginTimeInit = true;
        } else {
            if (isBeginTimeInit && DateUtil.compareDate(beginTime, tempTime) < 0) {
                Log.toast(this, "选择的结束日期应不早于开始日期，请重新选择");
                return;
            }
            endTime.setTime(tempTime.getTime());
            endTimeTV.setText(DateUtil.formatDate(endTime, "HH时mm分"));
            isEndTimeInit = true;
        }
        Log.i(DateUtil.formatDate(beginTime) + "   " + DateUtil.formatDate(endTime));
        // search() runs only after both sides have been confirmed at least once.
        if (!isBeginTimeInit) {
            Log.toast(this, "请选择开始时间");
            return;
        }
        if (!isEndTimeInit) {
            Log.toast(this, "请选择结束时间");
            return;
        }

        search();
    }

    public void cancel() {
        isShow = false;
        calendarLL.setVisibility(View.GONE);
        beginTimeIV.setImageResource(R.mipmap.arrow_normal);
        endTimeIV.setImageResource(R.mipmap.arrow_normal);
    }

    @Override
    public void onSelected(PickValueView pickerView, Object obj1, Object obj2, Object obj3) {
        // Drops the last character, the 时 or 分 suffix, so "7时" becomes "7".
        String hour = obj1.toString().substring(0, obj1.toString().length() - 1);
        String minute = obj2.toString().substring(0, obj2.toString().length() - 1);
        hour = DateUtil.formartTimeStr(hour);
        minute = DateUtil.formartTimeStr(minute);
        try {
            // Builds the time on dateStr's day; if parsing fails, tempTime becomes the current
            // time.
            tempTime = DateUtil.parse(dateStr + " "+hour+":"+minute+":0", "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
            tempTime = new Date();
        }
    }
}
