// Stand-in for the AMap services SDK (not served): a route answer with one straight path.
package com.amap.api.services.route;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteResult<P extends Path> {
    private LatLonPoint startPos;
    private LatLonPoint targetPos;
    private final List<P> paths = new ArrayList<>();

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<P> getPaths() {
        return paths;
    }

    RouteResult<P> straight(RouteSearch.FromAndTo fromAndTo, P path, double metresPerSecond) {
        startPos = fromAndTo.getFrom();
        targetPos = fromAndTo.getTo();
        // The path is a straight line between the two points, so a 1200 m gap at 1.2 m/s gives a
        // 1000 s duration, while the SDK returns paths along roads with its own estimates.
        float distance = AMapUtils.calculateLineDistance(new LatLng(startPos.getLatitude(), startPos.getLongitude()),
                new LatLng(targetPos.getLatitude(), targetPos.getLongitude()));
        path.set(distance, Math.round(distance / metresPerSecond), startPos, targetPos);
        paths.add(path);
        return this;
    }
}
