// Stand-in for the AMap services SDK (not served): a planned path as a distance, a duration and its points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class Path {
    private float distance;
    private long duration;
    private final List<LatLonPoint> polyline = new ArrayList<>();

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    void set(float distance, long duration, LatLonPoint from, LatLonPoint to) {
        this.distance = distance;
        this.duration = duration;
        polyline.add(from);
        polyline.add(to);
    }
}
