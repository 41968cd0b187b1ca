/*
 * Gets one high-accuracy location fix, saves its longitude and latitude as strings in SpFile, and
 * reports the result through the listener. Each call to init builds its own client, which stops
 * and destroys itself as soon as the first result arrives.
 */
package com.dravevel.touristlocationmanager.overlay;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dravevel.touristlocationmanager.utils.SpFile;

/**
 * 高德单次定位，定位结果存入 SpFile
 */
public class GaoDeLocation {

    public interface OnGetCurrentLocationLisner {
        void onResult(String address, double latitude, double longitude, String cityCode);

        void onError();
    }

    public void init(Context context, final OnGetCurrentLocationLisner lisner) {
        // The application context is used so the client does not keep a reference to the caller's
        // activity.
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is shut down before the result is examined, so it is released on both
                // success and error.
                client.stopLocation();
                client.onDestroy();
                // An error code of 0 means success; any other value calls onError, which receives
                // no details.
                if (location.getErrorCode() == 0) {
                    // Appending an empty string turns the double into its decimal text for
                    // storage.
                    SpFile.putString("longitude", location.getLongitude() + "");
                    SpFile.putString("latitude", location.getLatitude() + "");
                    lisner.onResult(location.getAddress(), location.getLatitude(), location.getLongitude(), location.getCityCode());
                } else {
                    lisner.onError();
                }
            }
        });
        client.startLocation();
    }
}
