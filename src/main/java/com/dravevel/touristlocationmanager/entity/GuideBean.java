/*
 * One guide as listed by Api.guideList: a numeric id, a name and a phone number. The id is the int
 * that Api.searchGuidePath takes as guideId.
 */
package com.dravevel.touristlocationmanager.entity;

public class GuideBean {
    private int id;
    private String name;
    private String phone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
