/*
 * Draws one planned route on an AMap map as a polyline plus a start marker and an end marker, and
 * can remove them again or fit the camera to them. The constructor converts the route search's
 * LatLonPoint start, end and path points into map LatLng values once. addToMap draws from that
 * converted state and keeps the handles the map returns, which removeFromMap needs to take the
 * drawing off. zoomToSpan only reads the converted points, so it works whether or not the route is
 * drawn.
 */
package com.dravevel.touristlocationmanager.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;
import com.dravevel.touristlocationmanager.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上画出一条规划路线：路线折线加起点、终点标注
 */
public class RouteOverlay {
    protected Context context;
    protected AMap aMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    /**
     * Path points in route order, filled once by the constructor; the polyline follows this order.
     */
    protected List<LatLng> points = new ArrayList<>();
    protected boolean nodeIconVisible = true;
    protected boolean isColorfulline;
    /**
     * Marker handles added by addToMap, two per call; removeFromMap removes and clears them.
     */
    private List<Marker> markers = new ArrayList<>();
    private Polyline polyline;

    public RouteOverlay(Context context, AMap aMap, Path path, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.aMap = aMap;
        startPoint = toLatLng(start);
        endPoint = toLatLng(end);
        for (LatLonPoint point : path.getPolyline()) {
            points.add(toLatLng(point));
        }
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public void addToMap() {
        polyline = aMap.addPolyline(new PolylineOptions().addAll(points).width(18)
                .color(context.getResources().getColor(R.color.textBlue)));
        markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dygj_qd))));
        markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dygj_zd))));
    }

    /**
     * Calling this again, or before addToMap, does nothing, because polyline is set to null and
     * the marker list is emptied.
     */
    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void zoomToSpan() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder().include(startPoint).include(endPoint);
        for (LatLng point : points) {
            builder.include(point);
        }
        // 100 is the padding passed with the bounds to newLatLngBounds; the bounds always hold
        // start and end, even when the path has no points.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        isColorfulline = colorful;
    }
}
