/*
 * Enumerates chart period types, each with a code string, the minutes between adjacent points and
 * a display name. Codes are resolved with getByValue or getNonNullByValue, mapped to quote-service
 * period types with getPeriodType, and grouped by the static is checks. In a Parcel a type is
 * written as its three fields, and reading it back returns the existing constant found by its
 * code.
 */
package com.nortevio.chart.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.io.Serializable;

public enum LineType implements Parcelable, Serializable {
    avg("AVG", 1, "分时"),
    avg5d("AVG5", 1, "五日"),
    k1m("1m", 1, "1分钟"),
    k3m("3m", 3, "3分钟"),
    k5m("5m", 5, "5分钟"),
    k15m("15m", 15, "15分钟"),
    k30m("30m", 30, "30分钟"),
    k60m("60m", 60, "60分钟"),
    jt60m("jt60m", 60, "黄金阶梯"),
    k120m("120m", 120, "120分钟"),
    k180m("180m", 180, "180分钟"),
    k240m("240m", 240, "240分钟"),
    /**
     * Day and longer spans count days of 1440 minutes: 1440 = 24 × 60, 10080 = 7 × 1440, 43200 =
     * 30 × 1440, 129600 = 90 × 1440 and 518400 = 360 × 1440.
     */
    k1d("1d", 1440, "日K"),
    dkk1d("dk1d", 1440, getDK1DString()),
    k1w("1w", 10080, "周K"),
    k1M("1M", 43200, "月K"),
    k3M("3M", 129600, "季K"),
    k1y("1y", 518400, "年K"),
    //分钟
    mp("mp", -1, "分钟"),
    //分时
    mm("mm", -2, "分时");

    public static final Creator<LineType> CREATOR = new Creator<LineType>() {
        public LineType[] newArray(int size) {
            return new LineType[size];
        }

        public LineType createFromParcel(Parcel in) {
            // The lookup goes by the code string alone, so the result is the same constant
            // instance that was written and == comparisons keep working.
            LineType lineType = LineType.values()[getByValue(in.readString()).ordinal()];
            // 读取writeToParcel写入的其余字段，保持Parcel位置一致
            in.readInt();
            in.readString();
            return lineType;
        }
    };
    //K线的名字
    public String name;
    //K线相邻两个点的分钟时间
    public int minutesOfAdjacentData;
    //例如1d,60m等
    public String value;

    LineType(String value, int minutes, String name) {
        this.value = value;
        this.minutesOfAdjacentData = minutes;
        this.name = name;
    }

    public static String getDK1DString() {
        return "多空雷达";
    }

    /**
     * Matching is exact and case-sensitive, so "1m" gives k1m and "1M" gives k1M; empty or unknown
     * codes give null.
     */
    public static LineType getByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (LineType item : LineType.values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Same search as getByValue, but empty or unknown codes fall back to avg instead of null.
     */
    public static LineType getNonNullByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            //非空，默认返回avg
            return avg;
        }
        for (LineType item : LineType.values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return avg;
    }

    /**
     * Only the K-line types map here; k1d and dkk1d both map to Day, while avg, avg5d, jt60m, mp
     * and mm reach the end and get null.
     */
    public static ServiceProto.PeriodType getPeriodType(LineType type) {
        switch (type) {
            case k1d:
                return ServiceProto.PeriodType.Day;
            case k120m:
                return ServiceProto.PeriodType.Min120;
            case k15m:
                return ServiceProto.PeriodType.Min15;
            case k180m:
                return ServiceProto.PeriodType.Min180;
            case k1m:
                return ServiceProto.PeriodType.Min1;
            case k240m:
                return ServiceProto.PeriodType.Min240;
            case k30m:
                return ServiceProto.PeriodType.Min30;
            case k3m:
                return ServiceProto.PeriodType.Min3;
            case k5m:
                return ServiceProto.PeriodType.Min5;
            case k60m:
                return ServiceProto.PeriodType.Min60;
            case k1M:
                return ServiceProto.PeriodType.Month;
            case k3M:
                return ServiceProto.PeriodType.Season;
            case k1w:
                return ServiceProto.PeriodType.Week;
            case k1y:
                return ServiceProto.PeriodType.Year;
            case dkk1d:
                return ServiceProto.PeriodType.Day;
        }
        return null;
    }

    public static boolean isAvg(LineType lineType) {
        return lineType == avg || lineType == avg5d;
    }

    public static boolean isAvg5d(LineType lineType) {
        return lineType == avg5d;
    }

    /**
     * Covers eight periods from k1m to k240m but not k3m, and leaves out jt60m even though it
     * shares the 60-minute span.
     */
    public static boolean isMinute(LineType lineType) {
        return lineType == k1m || lineType == k5m || lineType == k15m
                || lineType == k30m || lineType == k60m || lineType == k120m || lineType == k180m
                || lineType == k240m;
    }

    /**
     * True for the six types of one day or longer: k1d, dkk1d, k1w, k1M, k3M and k1y.
     */
    public static boolean isRZYJN(LineType lineType) {
        return lineType == k1d
                || lineType == dkk1d
                || lineType == k1w
                || lineType == k1M
                || lineType == k3M
                || lineType == k1y;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the reads in CREATOR.createFromParcel: string, int, string.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
        parcel.writeInt(minutesOfAdjacentData);
        parcel.writeString(name);
    }

    LineType(Parcel in) {
        value = in.readString();
        minutesOfAdjacentData = in.readInt();
        name = in.readString();
    }
}
