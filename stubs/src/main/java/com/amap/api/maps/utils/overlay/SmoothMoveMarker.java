// Stand-in for the AMap maps SDK (not served): moves a marker along its points over its duration on the main looper.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private static final int STEP_MS = 50;
    private final AMap aMap;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private List<LatLng> points = new ArrayList<>();
    private double[] lengths = {0};
    private double travelled;
    private long durationMs;
    private boolean moving;
    private BitmapDescriptor descriptor;
    private Marker marker;
    private MoveListener moveListener;

    public interface MoveListener {
        void move(double distance);
    }

    public SmoothMoveMarker(AMap aMap) {
        this.aMap = aMap;
    }

    public void setPoints(List<LatLng> list) {
        points = new ArrayList<>(list);
        lengths = new double[Math.max(1, points.size())];
        for (int i = 1; i < points.size(); i++) {
            lengths[i] = lengths[i - 1] + AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        resetIndex();
    }

    public void setTotalDuration(int seconds) {
        durationMs = seconds * 1000L;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) {
            marker.setIcon(descriptor);
        }
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void startSmoothMove() {
        if (points.isEmpty()) {
            return;
        }
        moving = true;
        handler.removeCallbacks(step);
        handler.postDelayed(step, STEP_MS);
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(step);
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public int getIndex() {
        int i = 0;
        while (i + 1 < points.size() && lengths[i + 1] <= travelled) {
            i++;
        }
        return i;
    }

    public void resetIndex() {
        travelled = 0;
        place();
    }

    public Marker getMarker() {
        return marker;
    }

    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private void place() {
        if (points.isEmpty()) {
            return;
        }
        int i = getIndex();
        LatLng p = points.get(i);
        if (i + 1 < points.size()) {
            LatLng q = points.get(i + 1);
            double segment = lengths[i + 1] - lengths[i];
            double t = segment == 0 ? 0 : (travelled - lengths[i]) / segment;
            p = new LatLng(p.latitude + t * (q.latitude - p.latitude), p.longitude + t * (q.longitude - p.longitude));
        }
        if (marker == null) {
            marker = aMap.addMarker(new MarkerOptions().position(p).icon(descriptor));
        } else {
            marker.setPosition(p);
        }
    }

    private void advance() {
        if (!moving) {
            return;
        }
        double total = lengths[lengths.length - 1];
        travelled = durationMs <= 0 ? total : Math.min(total, travelled + total * STEP_MS / durationMs);
        place();
        double left = total - travelled;
        if (left > 0) {
            handler.postDelayed(step, STEP_MS);
        } else {
            moving = false;
        }
        if (moveListener != null) {
            moveListener.move(left);
        }
    }
}
