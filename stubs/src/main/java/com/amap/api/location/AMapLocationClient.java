// Stand-in for the AMap location SDK (not served): answers on the main looper with the platform LocationManager's last fix,
// again every 2 s unless the option asks for one fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean once;
    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (!once) handler.postDelayed(this, 2000);
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public static Location lastFix(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return fix != null ? fix : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Only the once flag is kept: location mode and kill-process settings have no effect here, and
     * the repeat interval is fixed at 2 s.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        once = option.once;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.post(answer);
    }

    public void stopLocation() {
        handler.removeCallbacks(answer);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Reports the platform's last known GPS fix, or else its network fix, instead of taking a new
     * one, and gets the address from the platform Geocoder rather than the SDK's own service.
     */
    private AMapLocation locate() {
        Location fix = lastFix(context);
        if (fix == null) {
            AMapLocation location = new AMapLocation(new Location("lbs"));
            location.setErrorCode(12);
            location.setErrorInfo("定位失败，没有可用的位置");
            return location;
        }
        AMapLocation location = new AMapLocation(fix);
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                location.setAddress(addresses.get(0).getAddressLine(0));
            }
        } catch (IOException | IllegalArgumentException e) {
            location.setAddress("");
        }
        return location;
    }
}
