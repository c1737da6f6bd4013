/*
 * Carries a name, an image string and a TalkTopModel router, and moves them through an Android
 * Parcel: writeToParcel writes the three fields, and the protected constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.sina.licaishi.ui.activity.live.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.licaishilibrary.model.TalkTopModel;

public class MVideoResource implements Parcelable {
    //视频类型
    private String name;
    //图标
    private String img;
    //路由
    private TalkTopModel router;


    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would put the values into the wrong fields.
     */
    protected MVideoResource(Parcel in) {
        name = in.readString();
        img = in.readString();
        // The TalkTopModel class loader is passed so the nested Parcelable can be rebuilt.
        router = in.readParcelable(TalkTopModel.class.getClassLoader());
    }

    public static final Creator<MVideoResource> CREATOR = new Creator<MVideoResource>() {
        @Override
        public MVideoResource createFromParcel(Parcel in) {
            return new MVideoResource(in);
        }

        @Override
        public MVideoResource[] newArray(int size) {
            return new MVideoResource[size];
        }
    };

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public TalkTopModel getRouter() {
        return router;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRouter(TalkTopModel router) {
        this.router = router;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(img);
        dest.writeParcelable(router, flags);
    }
}
