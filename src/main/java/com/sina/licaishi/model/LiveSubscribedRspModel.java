/*
 * Carries one int flag through an Android Parcel. writeToParcel writes the flag, and the Parcel
 * constructor, reached through CREATOR, reads it back.
 */
package com.sina.licaishi.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveSubscribedRspModel implements Parcelable {

    private int is_bind_weixin;

    public int getIs_bind_weixin() {
        return is_bind_weixin;
    }

    public void setIs_bind_weixin(int is_bind_weixin) {
        this.is_bind_weixin = is_bind_weixin;
    }

    /**
     * The only constructor. It reads exactly the one int that writeToParcel writes, so any new
     * field must be written and read in the same order in both places.
     */
    protected LiveSubscribedRspModel(Parcel in) {
        is_bind_weixin = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveSubscribedRspModel> CREATOR = new Creator<LiveSubscribedRspModel>() {
        @Override
        public LiveSubscribedRspModel createFromParcel(Parcel in) {
            return new LiveSubscribedRspModel(in);
        }

        @Override
        public LiveSubscribedRspModel[] newArray(int size) {
            return new LiveSubscribedRspModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_bind_weixin);
    }

}
