/*
 * Quote snapshot for one instrument that can be passed between Android components as a Parcel and
 * turned into JSON. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, so the two lists must change together. The five-argument constructor leaves preClose,
 * decimalDigits, low, high and rfType at zero.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.astock.model.Jsonable;

/**
 * 用户自定义的一些数据
 */
@NBSInstrumented
public class CustomeQuote implements Parcelable, Jsonable {

    /**
     * Serializes every public field through a new Gson behind the instrumentation wrapper.
     */
    @Override
    public String toJson() {
        return NBSGsonInstrumentation.toJson(new Gson(), this);
    }

    /**
     * 内部交易所编码
     */
    public long innerId;
    /**
     * 代码
     */
    public String id;
    /**
     * 名称
     */
    public String quoteName;

    /**
     * 现在价
     */
    public double now;
    /**
     * 涨跌幅
     */
    public double range;
    /**
     * 昨收
     */
    public double preClose;
    /**
     * 价格小数位
     */
    public int decimalDigits;
    /**
     * 最低价
     */
    public double low;
    /**
     * 最高价
     */
    public double high;
    /**
     * Has no comment like its neighbours; in the parcel it travels right after decimalDigits.
     */
    public int rfType;
    public CustomeQuote() {
    }

    public CustomeQuote(long innerId, String id, String quoteName, double now, double range) {
        this.innerId = innerId;
        this.id = id;
        this.quoteName = quoteName;
        this.now = now;
        this.range = range;
    }

    /**
     * Read order is innerId, id, quoteName, now, range, preClose, decimalDigits, rfType, low,
     * high; rfType comes before low and high, unlike the field declarations, and any mismatch with
     * writeToParcel shifts every later value.
     */
    protected CustomeQuote(Parcel in) {
        innerId = in.readLong();
        id = in.readString();
        quoteName = in.readString();
        now = in.readDouble();
        range = in.readDouble();
        preClose = in.readDouble();
        decimalDigits = in.readInt();
        rfType = in.readInt();
        low = in.readDouble();
        high = in.readDouble();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Creator<CustomeQuote> CREATOR = new Creator<CustomeQuote>() {
        @Override
        public CustomeQuote createFromParcel(Parcel in) {
            return new CustomeQuote(in);
        }

        @Override
        public CustomeQuote[] newArray(int size) {
            return new CustomeQuote[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 states that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(innerId);
        // writeString accepts null and readString gives it back as null, so id and quoteName may
        // be absent after a round trip.
        dest.writeString(id);
        dest.writeString(quoteName);
        dest.writeDouble(now);
        dest.writeDouble(range);
        dest.writeDouble(preClose);
        dest.writeInt(decimalDigits);
        dest.writeInt(rfType);
        dest.writeDouble(low);
        dest.writeDouble(high);
    }
}
