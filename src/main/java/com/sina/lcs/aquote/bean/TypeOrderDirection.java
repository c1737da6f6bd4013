/*
 * Maps a trade's integer direction code (inner side, outer side or neutral) to an enum constant.
 * The constant crosses Android Parcels by writing that integer and is rebuilt from it.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

public enum TypeOrderDirection implements Parcelable {
    Order_In(0),//内盘
    Order_Out(1), //外盘
    Order_Neutral(2); // 中立盘

    private int value;

    TypeOrderDirection(int value) {
        this.value = value;
    }

    /**
     * Any code other than 0 or 1 falls back to Order_Neutral, so get(7) and get(-1) both return
     * Order_Neutral, the same as get(2).
     */
    public static TypeOrderDirection get(int value) {
        switch (value) {
            case 0:
                return Order_In;
            case 1:
                return Order_Out;
            case 2:
                return Order_Neutral;
            default:
                return Order_Neutral;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }

    TypeOrderDirection(Parcel in) {
        value = in.readInt();
    }

    public static final Creator<TypeOrderDirection> CREATOR = new Creator<TypeOrderDirection>() {
        @Override
        public TypeOrderDirection createFromParcel(Parcel in) {
            // Indexes values() by the written code, which works because each constant's value
            // equals its declaration position (0, 1, 2); renumbering or reordering the constants
            // would break this lookup.
            return values()[in.readInt()];
        }

        @Override
        public TypeOrderDirection[] newArray(int size) {
            return new TypeOrderDirection[size];
        }
    };
}
