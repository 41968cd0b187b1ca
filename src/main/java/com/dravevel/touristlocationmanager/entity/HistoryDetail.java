/*
 * One recorded position point: latitude and longitude as strings, plus a creation time held as a
 * long.
 */
package com.dravevel.touristlocationmanager.entity;

public class HistoryDetail {

    private String latitude;

    private String longitude;

    /**
     * A plain number, not a formatted date; formatting is left to whatever code displays it.
     */
    private long createTime;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
