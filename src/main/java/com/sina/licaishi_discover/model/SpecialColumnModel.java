/*
 * Pairs a list of entries, whose type comes from another library, with a list of tabs. The outer
 * class is Serializable, so serializing it succeeds only if every list element is serializable
 * too.
 */
package com.sina.licaishi_discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.licaishi_library.model.ReCommendNewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialColumnModel implements Serializable {

    public ArrayList<ReCommendNewModel.NowReadBean> data;
    public List<TabBean> tab;

    /**
     * Serializable so it can be written with the outer model, and Parcelable so a single tab can
     * travel in a Parcel. The public no-argument constructor gives an empty tab whose fields are
     * null.
     */
    public static class TabBean implements Parcelable, Serializable {

        public String id;
        public String title;

        public TabBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
        }

        /**
         * Reads id and then title, the order writeToParcel writes them.
         */
        protected TabBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<TabBean> CREATOR = new Parcelable.Creator<TabBean>() {
            @Override
            public TabBean createFromParcel(Parcel source) {
                return new TabBean(source);
            }

            @Override
            public TabBean[] newArray(int size) {
                return new TabBean[size];
            }
        };
    }
}
