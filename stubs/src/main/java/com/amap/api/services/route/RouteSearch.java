// Stand-in for the AMap services SDK (not served): answers on the main looper with code 1000 and one straight path.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class RideRouteQuery {
        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        /**
         * mode, passedByPoints, avoidPolygons and avoidRoad are ignored in this stub, whereas the
         * SDK plans the drive with them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * No search service is asked here: each query gives one straight path timed at a fixed speed
     * (1.2 m/s walking, 4 riding, 11 driving), reported on the main looper with 1000, the SDK's
     * success code.
     */
    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final WalkRouteResult result = (WalkRouteResult) new WalkRouteResult().straight(query.getFromAndTo(), new WalkPath(), 1.2);
        handler.post(() -> {
            if (listener != null) listener.onWalkRouteSearched(result, 1000);
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final RideRouteResult result = (RideRouteResult) new RideRouteResult().straight(query.getFromAndTo(), new RidePath(), 4);
        handler.post(() -> {
            if (listener != null) listener.onRideRouteSearched(result, 1000);
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result = (DriveRouteResult) new DriveRouteResult().straight(query.getFromAndTo(), new DrivePath(), 11);
        handler.post(() -> {
            if (listener != null) listener.onDriveRouteSearched(result, 1000);
        });
    }
}
