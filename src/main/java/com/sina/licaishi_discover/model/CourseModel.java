/*
 * Holds one course entry as eight string fields and can be written to and read back from an
 * Android Parcel or by Java serialization. Parcel support rests on writeToParcel, the protected
 * Parcel constructor and CREATOR. writeToParcel and the constructor must handle the fields in the
 * same order.
 */
package com.sina.licaishi_discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CourseModel implements Serializable, Parcelable {

    private String id;
    private String p_uid;
    private String title;
    private String image;
    private String subscription_price;
    private String free_show;
    private String chapter_total;
    private String tag;

    /**
     * An empty instance whose fields are all null until the setters fill them.
     */
    public CourseModel() {
    }

    public String getChapter_total() {
        return chapter_total;
    }

    public String getFree_show() {
        return free_show;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setChapter_total(String chapter_total) {
        this.chapter_total = chapter_total;
    }

    public void setFree_show(String free_show) {
        this.free_show = free_show;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order id, p_uid, title, image, subscription_price, free_show, chapter_total,
        // tag must match the read order in CourseModel(Parcel); adding or moving a field in only
        // one place shifts every later value. A null string is written as null and read back as
        // null.
        parcel.writeString(this.id);
        parcel.writeString(this.p_uid);
        parcel.writeString(this.title);
        parcel.writeString(this.image);
        parcel.writeString(this.subscription_price);
        parcel.writeString(this.free_show);
        parcel.writeString(this.chapter_total);
        parcel.writeString(this.tag);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected CourseModel(Parcel in) {
        this.id = in.readString();
        this.p_uid = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.subscription_price = in.readString();
        this.free_show = in.readString();
        this.chapter_total = in.readString();
        this.tag = in.readString();
    }

    /**
     * Android finds this field by its name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<CourseModel> CREATOR = new Creator<CourseModel>() {
        @Override
        public CourseModel createFromParcel(Parcel source) {
            return new CourseModel(source);
        }

        @Override
        public CourseModel[] newArray(int size) {
            return new CourseModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

}
