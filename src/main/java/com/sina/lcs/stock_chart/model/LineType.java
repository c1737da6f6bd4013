/*
 * Lists the chart periods, each with a value string, a Chinese display name and the minutes
 * between adjacent points. It maps them to and from the quote service's PeriodType and to a period
 * length in seconds. Lookup by value or display name is a linear scan of values() that returns
 * null when nothing matches. The constants also travel as Parcelable: writeToParcel writes value,
 * minutes and name in that order. CREATOR reads the same three back but finds the constant by
 * value alone.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.io.Serializable;

public enum LineType implements Parcelable, Serializable {
    /**
     * Both intraday constants, avg and avg5d, use 1 minute between points. The weekly constant
     * works out to 10080 minutes and the monthly one to 30 days, 43200 minutes.
     */
    avg("AVG", 1, "分时"),
    avg5d("AVG5", 1, "五日"),
    k1d("1d", 24 * 60, "日K"),
    k1w("1w", 7 * 24 * 60, "周K"),
    k1M("1M", 30 * 24 * 60, "月K"),
    k1m("1m", 1, "1分"),
    k5m("5m", 5, "5分"),
    k15m("15m", 15, "15分"),
    k30m("30m", 30, "30分"),
    k60m("60m", 60, "60分");

    public String value;
    public String name;
    public int minutesOfAdjacentData;

    LineType(String value, int minutesOfAdjacentData, String name) {
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
        this.name = name;
    }

    /**
     * Matching is case-sensitive, which matters because 1M for k1M and 1m for k1m differ only in
     * case. A null argument returns null, since equals is called on each constant's value.
     */
    public static LineType fromValue(String value) {
        for (LineType line : values()) {
            if (line.value.equals(value)) {
                return line;
            }
        }
        return null;
    }

    /**
     * A null periodType gives null, as does any PeriodType constant not listed here. No period
     * maps back to avg or avg5d.
     */
    public static LineType convertToLineType(ServiceProto.PeriodType periodType) {
        if (periodType == null) {
            return null;
        }
        switch (periodType) {
            case Min1:
                return k1m;
            case Min5:
                return k5m;
            case Min15:
                return k15m;
            case Min30:
                return k30m;
            case Min60:
                return k60m;
            case Day:
                return k1d;
            case Week:
                return k1w;
            case Month:
                return k1M;
        }
        return null;
    }

    /**
     * A null lineType throws NullPointerException from the switch, and avg and avg5d fall to the
     * default of 60 seconds. The monthly length counts 31 days, 2678400 seconds, while
     * minutesOfAdjacentData for k1M uses 30 days.
     */
    public static long PeriodConvertToSeconds(LineType lineType) {
        switch (lineType) {
            case k1m:
                return 60L;
            case k5m:
                return 60 * 5L;
            case k15m:
                return 60 * 15L;
            case k30m:
                return 60 * 30L;
            case k60m:
                return 60 * 60L;
            case k1d:
                return 60 * 60 * 24L;
            case k1w:
                return 60 * 60 * 24 * 7L;
            case k1M:
                return 60 * 60 * 24 * 31L;
            default:
                return 60L;
        }
    }

    /**
     * Compares the Chinese display name, for example 日K finds k1d.
     */
    public static LineType getByName(String name) {
        for (LineType line : values()) {
            if (line.name.equals(name)) {
                return line;
            }
        }
        return null;
    }

    public static LineType getByValue(String value) {
        for (LineType line : values()) {
            if (line.value.equals(value)) {
                return line;
            }
        }
        return null;
    }


    /**
     * Both intraday lines request one-minute data, the same as k1m. As in PeriodConvertToSeconds,
     * a null argument throws from the switch.
     */
    public static ServiceProto.PeriodType convertToServicePeriodType(LineType lineType) {
        switch (lineType) {
            case avg:
                return ServiceProto.PeriodType.Min1;
            case avg5d:
                return ServiceProto.PeriodType.Min1;
            case k1d:
                return ServiceProto.PeriodType.Day;
            case k1w:
                return ServiceProto.PeriodType.Week;
            case k1M:
                return ServiceProto.PeriodType.Month;
            case k1m:
                return ServiceProto.PeriodType.Min1;
            case k5m:
                return ServiceProto.PeriodType.Min5;
            case k15m:
                return ServiceProto.PeriodType.Min15;
            case k30m:
                return ServiceProto.PeriodType.Min30;
            case k60m:
                return ServiceProto.PeriodType.Min60;
            default:
                return null;
        }
    }

    public static boolean isAvg(LineType lineType) {
        return lineType == avg || lineType == avg5d;
    }

    /**
     * Every constant except avg and avg5d counts as a K-line type, so null also returns true.
     */
    public static boolean isKlineType(LineType lineType) {
        return lineType == avg || lineType == avg5d ? false : true;
    }

    public static boolean isMinute(LineType lineType) {
        return lineType == k1m || lineType == k5m || lineType == k15m || lineType == k30m || lineType == k60m;
    }

    /**
     * True only for the day, week and month periods; together with isMinute it covers every
     * constant that isKlineType accepts.
     */
    public static boolean isRZY(LineType lineType) {
        return lineType == k1d || lineType == k1w || lineType == k1M;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in createFromParcel.
        dest.writeString(value);
        dest.writeInt(minutesOfAdjacentData);
        dest.writeString(name);
    }

    public static final Creator<LineType> CREATOR = new Creator<LineType>() {

        @Override
        public LineType createFromParcel(Parcel source) {
            // Only the value string is used to find the constant; the other written fields are
            // read past. A value fromValue does not know gives null, and ordinal() then throws.
            String value = source.readString();
            source.readInt();
            source.readString();
            return values()[fromValue(value).ordinal()];
        }

        @Override
        public LineType[] newArray(int size) {
            return new LineType[size];
        }
    };
}
