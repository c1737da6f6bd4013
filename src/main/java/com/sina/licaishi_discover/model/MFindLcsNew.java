/*
 * Holds six string fields (p_uid, name, image, circle_id, live_status and summary) and moves them
 * through Android Parcels with a matching writeToParcel, a protected Parcel constructor and
 * CREATOR. It also implements Serializable.
 */
package com.sina.licaishi_discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MFindLcsNew implements Serializable, Parcelable {
    private String p_uid;
    private String name;
    private String image;
    private String circle_id;
    private String live_status;
    private String summary;

    /**
     * The only constructor, and protected, so outside this package and its subclasses instances
     * come from CREATOR. It reads the six strings in the same order writeToParcel writes them.
     */
    protected MFindLcsNew(Parcel in) {
        p_uid = in.readString();
        name = in.readString();
        image = in.readString();
        circle_id = in.readString();
        live_status = in.readString();
        summary = in.readString();
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getImage() {
        return image;
    }

    public String getLive_status() {
        return live_status;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getSummary() {
        return summary;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(p_uid);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(circle_id);
        dest.writeString(live_status);
        dest.writeString(summary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MFindLcsNew> CREATOR = new Creator<MFindLcsNew>() {
        @Override
        public MFindLcsNew createFromParcel(Parcel in) {
            return new MFindLcsNew(in);
        }

        @Override
        public MFindLcsNew[] newArray(int size) {
            return new MFindLcsNew[size];
        }
    };
}
