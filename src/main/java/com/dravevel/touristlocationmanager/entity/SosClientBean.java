/*
 * Carries one SOS record with its names, times, phone, position text, record, location, id and
 * state between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the same eleven fields in the same order. The platform calls CREATOR to rebuild instances
 * and arrays on the receiving side. The getters and setters only read and write the fields.
 */
package com.dravevel.touristlocationmanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SosClientBean implements Parcelable {
    private String disposeName;
    private String sosName;
    private long disposeTime;
    private String createTime;
    private String phone;
    /**
     * A single string; this class does not split it into longitude and latitude.
     */
    private String longAndLat;
    private String record;
    private String name;
    private String location;
    private int id;
    private int state;


    /**
     * Protected, so an empty instance can only be made from this package or from a subclass.
     */
    protected SosClientBean() {
    }

    /**
     * Parcel is positional, so the reads must follow writeToParcel exactly. A field added, removed
     * or reordered on one side only shifts every later value and corrupts the object.
     */
    protected SosClientBean(Parcel in) {
        disposeName = in.readString();
        sosName = in.readString();
        // disposeTime is a long and needs readLong/writeLong, while createTime is kept as a
        // String.
        disposeTime = in.readLong();
        createTime = in.readString();
        phone = in.readString();
        longAndLat = in.readString();
        record = in.readString();
        name = in.readString();
        location = in.readString();
        id = in.readInt();
        state = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format; keep it matched to the constructor above.
        dest.writeString(disposeName);
        dest.writeString(sosName);
        dest.writeLong(disposeTime);
        dest.writeString(createTime);
        dest.writeString(phone);
        dest.writeString(longAndLat);
        dest.writeString(record);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeInt(id);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unmarshalling; without
     * it, reading the bean from an Intent or Bundle fails.
     */
    public static final Creator<SosClientBean> CREATOR = new Creator<SosClientBean>() {
        @Override
        public SosClientBean createFromParcel(Parcel in) {
            return new SosClientBean(in);
        }

        @Override
        public SosClientBean[] newArray(int size) {
            // Used by the framework to allocate typed arrays when a list of beans is unparceled.
            return new SosClientBean[size];
        }
    };

    public String getDisposeName() {
        return disposeName;
    }

    public void setDisposeName(String disposeName) {
        this.disposeName = disposeName;
    }

    public String getSosName() {
        return sosName;
    }

    public void setSosName(String sosName) {
        this.sosName = sosName;
    }

    public long getDisposeTime() {
        return disposeTime;
    }

    public void setDisposeTime(long disposeTime) {
        this.disposeTime = disposeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLongAndLat() {
        return longAndLat;
    }

    public void setLongAndLat(String longAndLat) {
        this.longAndLat = longAndLat;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
