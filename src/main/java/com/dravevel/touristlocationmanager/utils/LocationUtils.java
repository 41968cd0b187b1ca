/*
 * Great-circle distance by the haversine formula on a sphere of radius 6371000 m.
 */
package com.dravevel.touristlocationmanager.utils;

public class LocationUtils {

    /**
     * 两个经纬度之间的球面距离(单位:米)
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // min(1, h) keeps rounding from pushing asin outside its domain. Example: (0,0) to (0,1)
        // gives about 111195 m.
        return 2 * 6371000 * Math.asin(Math.sqrt(Math.min(1, h)));
    }
}
