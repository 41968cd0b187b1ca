/*
 * Record of a person asking for help: their id, person id, name, phone, position, help text and an
 * issure string, plus a checked flag and a distance.
 */
package com.dravevel.touristlocationmanager.entity;

public class HelpSeeker {

    private String id;

    private String personId;

    private String personName;

    private String phone;

    /**
     * Latitude and longitude are kept as strings, so any distance calculation has to parse them
     * first.
     */
    private String latitude;

    private String longitude;

    private String helpInfo;

    private String issure;

    /**
     * False until setChecked is called.
     */
    private boolean checked;

    /**
     * Starts at -1 instead of 0, so a record whose distance was never set can be told apart from
     * one at zero distance.
     */
    private double distance = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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

    public String getHelpInfo() {
        return helpInfo;
    }

    public void setHelpInfo(String helpInfo) {
        this.helpInfo = helpInfo;
    }

    public String getIssure() {
        return issure;
    }

    public void setIssure(String issure) {
        this.issure = issure;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
