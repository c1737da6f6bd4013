/*
 * Holds a list of TabBean tabs and an ArrayList of ReCommendNewModel.NowReadBean items in public
 * fields. TabBean can travel either by Java serialization or in an Android Parcel.
 */
package com.sina.licaishi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.licaishi_library.model.ReCommendNewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialColumnModel implements Serializable {
    public List<TabBean> tab;
    public ArrayList<ReCommendNewModel.NowReadBean> data;


    public static class TabBean implements Parcelable, Serializable {
        public String id;
        public String title;

        public TabBean() {
        }

        /**
         * Reads id and then title, the same order in which writeToParcel writes them. Swapping the
         * order on either side would put the id into title and the title into id.
         */
        protected TabBean(Parcel in) {
            id = in.readString();
            title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);

        }

        /**
         * Android rebuilds a TabBean from a Parcel through this CREATOR, which calls the Parcel
         * constructor. newArray only allocates an empty array of the given size.
         */
        public static final Creator<TabBean> CREATOR = new Creator<TabBean>() {
            @Override
            public TabBean createFromParcel(Parcel in) {
                return new TabBean(in);
            }

            @Override
            public TabBean[] newArray(int size) {
                return new TabBean[size];
            }
        };
    }
}
