/*
 * A named history entry with a creation time stored as a long, exposed through getters and
 * setters.
 */
package com.dravevel.touristlocationmanager.entity;

public class HistoryEntiy {

    private String name;

    private long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
