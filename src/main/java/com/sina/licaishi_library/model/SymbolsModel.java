/*
 * Stock code and name pair, both Serializable and Parcelable, whose Parcel form is code then name
 * as two strings.
 */
package com.sina.licaishi_library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SymbolsModel implements Serializable,Parcelable {

    /**
     * code : sh601988
     * name : 中国银行
     */

    public String code;
    public String name;

    /**
     * Public no-arg constructor so instances can be made without a Parcel and filled through the
     * public fields.
     */
    public SymbolsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Code goes first and name second; since both are strings, swapping them on one side would
        // not fail but would exchange the two values.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }

    protected SymbolsModel(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<SymbolsModel> CREATOR = new Parcelable.Creator<SymbolsModel>() {
        @Override
        public SymbolsModel createFromParcel(Parcel source) {
            return new SymbolsModel(source);
        }

        @Override
        public SymbolsModel[] newArray(int size) {
            return new SymbolsModel[size];
        }
    };
}
