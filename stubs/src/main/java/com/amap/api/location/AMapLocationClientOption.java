// Stand-in for the AMap location SDK (not served): once, or (the default) every 2 s until stopped.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean once;

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setKillProcess(boolean killProcess) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.once = once;
        return this;
    }
}
