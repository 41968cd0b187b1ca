/*
 * Plain data holder for an area with an id, a vcode, a maxNum and two points, left and right, each
 * given as latitude and longitude strings. It has only getters and setters, and toString prints
 * every field. No value is parsed or checked here; callers that need numbers must convert the
 * strings themselves.
 */
package com.dravevel.touristlocationmanager.entity;

public class Area {

    private String vcode;

    /**
     * Kept as a String, so any numeric use needs parsing by the caller, who must also handle null
     * or non-numeric text.
     */
    private String maxNum;

    private String leftLatitude;

    private String leftLongitude;

    private String rightLatitude;

    private String rightLongitude;

    /**
     * Left at 0 until setId is called.
     */
    private int id;

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public String getLeftLatitude() {
        return leftLatitude;
    }

    public void setLeftLatitude(String leftLatitude) {
        this.leftLatitude = leftLatitude;
    }

    public String getLeftLongitude() {
        return leftLongitude;
    }

    public void setLeftLongitude(String leftLongitude) {
        this.leftLongitude = leftLongitude;
    }

    public String getRightLatitude() {
        return rightLatitude;
    }

    public void setRightLatitude(String rightLatitude) {
        this.rightLatitude = rightLatitude;
    }

    public String getRightLongitude() {
        return rightLongitude;
    }

    public void setRightLongitude(String rightLongitude) {
        this.rightLongitude = rightLongitude;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes; a null field appears as 'null'.
        return "Area{" +
                "vcode='" + vcode + '\'' +
                ", maxNum='" + maxNum + '\'' +
                ", leftLatitude='" + leftLatitude + '\'' +
                ", leftLongitude='" + leftLongitude + '\'' +
                ", rightLatitude='" + rightLatitude + '\'' +
                ", rightLongitude='" + rightLongitude + '\'' +
                ", id=" + id +
                '}';
    }
}
