/*
 * Holds one set of fund-flow figures, all in public fields. These are a trading day and time as
 * longs, five inflow and five outflow values as floats, Volume and TickCount as ints, and Amount
 * as a float. Instances move as an Android Parcel. writeToParcel and the Parcel constructor must
 * keep the same field order and the same primitive types. Otherwise every value after the first
 * mismatch is read from the wrong bytes.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MTodayFunds implements Parcelable, Serializable {
    public long TradingDay;
    public long Time;
    public float FlowInExtraBigCapital;
    public float FlowInBigCapital;
    public float FlowInMidCapital;
    public float FlowInLittleCapital;
    public float FlowInTotalCapital;
    public float FlowOutExtraBigCapital;
    public float FlowOutBigCapital;
    public float FlowOutMidCapital;
    public float FlowOutLittleCapital;
    public float FlowOutTotalCapital;
    /**
     * Volume and TickCount are ints, so they cannot hold values above 2147483647.
     */
    public int Volume;
    public float Amount;
    public int TickCount;

    /**
     * Reads two longs, ten floats, an int, a float and an int, mirroring writeToParcel exactly. A
     * new field must be added at the same position in both methods.
     */
    protected MTodayFunds(Parcel in) {
        TradingDay = in.readLong();
        Time = in.readLong();
        FlowInExtraBigCapital = in.readFloat();
        FlowInBigCapital = in.readFloat();
        FlowInMidCapital = in.readFloat();
        FlowInLittleCapital = in.readFloat();
        FlowInTotalCapital = in.readFloat();
        FlowOutExtraBigCapital = in.readFloat();
        FlowOutBigCapital = in.readFloat();
        FlowOutMidCapital = in.readFloat();
        FlowOutLittleCapital = in.readFloat();
        FlowOutTotalCapital = in.readFloat();
        Volume = in.readInt();
        Amount = in.readFloat();
        TickCount = in.readInt();
    }

    /**
     * Android looks up CREATOR by name to rebuild instances from a Parcel. newArray only allocates
     * an array of nulls.
     */
    public static final Creator<MTodayFunds> CREATOR = new Creator<MTodayFunds>() {
        @Override
        public MTodayFunds createFromParcel(Parcel in) {
            return new MTodayFunds(in);
        }

        @Override
        public MTodayFunds[] newArray(int size) {
            return new MTodayFunds[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(TradingDay);
        dest.writeLong(Time);
        dest.writeFloat(FlowInExtraBigCapital);
        dest.writeFloat(FlowInBigCapital);
        dest.writeFloat(FlowInMidCapital);
        dest.writeFloat(FlowInLittleCapital);
        dest.writeFloat(FlowInTotalCapital);
        dest.writeFloat(FlowOutExtraBigCapital);
        dest.writeFloat(FlowOutBigCapital);
        dest.writeFloat(FlowOutMidCapital);
        dest.writeFloat(FlowOutLittleCapital);
        dest.writeFloat(FlowOutTotalCapital);
        dest.writeInt(Volume);
        dest.writeFloat(Amount);
        dest.writeInt(TickCount);
    }
}
