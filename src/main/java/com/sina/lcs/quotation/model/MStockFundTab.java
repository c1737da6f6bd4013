/*
 * Holds a tab and url string pair that can travel in an Android Parcel or through Java
 * serialization. writeToParcel writes tab then url, and the Parcel constructor reads them back in
 * that same order. CREATOR is the static field the Android framework uses to rebuild instances.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MStockFundTab implements Parcelable, Serializable {

    /**
     * This is the only declared constructor, so there is no no-argument constructor. Its reads
     * must stay in the order that writeToParcel writes.
     */
    protected MStockFundTab(Parcel in) {
        tab = in.readString();
        url = in.readString();
    }

    private String tab;
    private String url;

    public String getTab() {
        return tab;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static final Creator<MStockFundTab> CREATOR = new Creator<MStockFundTab>() {
        @Override
        public MStockFundTab createFromParcel(Parcel in) {
            return new MStockFundTab(in);
        }

        @Override
        public MStockFundTab[] newArray(int size) {
            return new MStockFundTab[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tab);
        dest.writeString(url);
    }
}
