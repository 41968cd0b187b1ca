// Stand-in for the AMap navi SDK (not served): plans on the main looper (success for valid points) and records guidance.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
    private static AMapNavi instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();
    private boolean naviStarted;
    private int naviType = -1;

    /**
     * No listener ever gets onInitNaviSuccess or onInitNaviFailure in this stub, whereas the SDK
     * reports one of them once it has started up.
     */
    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * An empty body: nothing is spoken here, while in the SDK true turns on its built-in voice
     * guidance.
     */
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(Arrays.asList(from, to));
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(Arrays.asList(from, to));
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        List<NaviLatLng> points = new ArrayList<>();
        if (from != null && to != null && !from.isEmpty() && !to.isEmpty()) {
            points.addAll(from);
            points.addAll(to);
            if (wayPoints != null) {
                points.addAll(wayPoints);
            }
        }
        return calculate(points);
    }

    /**
     * No route is computed in this stub, unlike the SDK: every call returns true. Listeners get
     * the fixed route id 1 when there are two or more points, each with latitude within ±90 and
     * longitude within ±180. Otherwise they get error code 2.
     */
    private boolean calculate(List<NaviLatLng> points) {
        boolean valid = points.size() >= 2;
        for (NaviLatLng p : points) {
            valid &= p != null && Math.abs(p.getLatitude()) <= 90 && Math.abs(p.getLongitude()) <= 180;
        }
        final boolean ok = valid;
        handler.post(() -> {
            for (AMapNaviListener listener : listeners) {
                if (ok) {
                    listener.onCalculateRouteSuccess(new int[]{1});
                } else {
                    listener.onCalculateRouteFailure(2);
                }
            }
        });
        return true;
    }

    public boolean startNavi(int type) {
        naviStarted = true;
        naviType = type;
        for (AMapNaviListener listener : listeners) {
            listener.onStartNavi(type);
        }
        return true;
    }

    public void stopNavi() {
        naviStarted = false;
    }

    public boolean isNaviStarted() {
        return naviStarted;
    }

    public int getNaviType() {
        return naviType;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        instance = null;
    }
}
