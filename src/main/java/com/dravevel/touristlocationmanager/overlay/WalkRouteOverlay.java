/*
 * Walking-route variant of RouteOverlay that adds nothing of its own and passes the WalkPath, as a
 * Path, to the parent constructor.
 */
package com.dravevel.touristlocationmanager.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * 步行路线图层
 */
public class WalkRouteOverlay extends RouteOverlay {
    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, path, start, end);
    }
}
