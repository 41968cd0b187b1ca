// Stand-in for the AMap maps SDK (not served): the nearest point of a line to a point.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || points.isEmpty() || point == null) {
            return null;
        }
        int index = 0;
        LatLng nearest = points.get(0);
        double best = AMapUtils.calculateLineDistance(point, nearest);
        double k = Math.cos(Math.toRadians(point.latitude));
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            double dx = (b.longitude - a.longitude) * k;
            double dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((point.longitude - a.longitude) * k * dx + (point.latitude - a.latitude) * dy) / len));
            LatLng q = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            double d = AMapUtils.calculateLineDistance(point, q);
            if (d < best) {
                best = d;
                index = i;
                nearest = q;
            }
        }
        return new Pair<>(index, nearest);
    }
}
