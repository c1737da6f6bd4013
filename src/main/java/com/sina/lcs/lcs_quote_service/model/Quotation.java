/*
 * Stock quote snapshot that Gson fills from JSON, mapping the security-prefixed keys onto market,
 * code, name, ei and exchange. It is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the same field sequence, and LongQuotation appends
 * its own fields after it, so the order here also fixes where every subclass field sits. copy
 * overwrites this instance field by field from another quote. The helpers derive a market-prefixed
 * code, a parsed timestamp and a numeric select price.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Quotation implements Parcelable {

    @SerializedName("securityMarket")
    public String market;

    @SerializedName("securityNo")
    public String code;

    @SerializedName("securityName")
    public String name;

    public float open; //开盘

    public float close; //收盘

    public float now; //当前价格

    public float high; //最高

    public float low; //最低

    public float buy; // 买入价 , 申买价

    public float sell; //卖出价 , 申卖价

    public String date; //日期

    public String time; //时间

    public int toFix = 2; //1美股需要输出4位小数

    public float volumn; //成交量

    public float money; //成交金额

    public double upDown; //涨跌额

    public double upDownPercent; // 涨跌幅度

    public double peRatio;//动态市盈率 勿删除

    public double pbRatio;//市净率

    public double turnoverRatio; //换手率

    /**
     * Null when no status is known; parceled as its ordinal, with -1 for null.
     */
    public STATE state; //股票停牌信息

    public double mktcap; //总市值

    public double nmc; //流通市值

    public double theOuterPrice; //外盘

    public double theInnerPrice; //内盘

    public boolean checked;

    public boolean isTop;
    public boolean isAdd;//是否包含自选的最后添加按钮
    public String selectDate;
    public String selectPrice;
    @SerializedName("securityEi")
    public String ei;
    @SerializedName("securityExchange")
    public String exchange;
    public String je;
    public String jzb;

    /**
     * Suspension codes kept as strings. fromValue compares with equals, so "0" does not match
     * "00", and unknown or null input returns null.
     */
    public enum STATE {

        NO_DATA("-1"),
        NO_IN_MARKET("-2"),
        EXIT_MARKET("-3"),
        NORMAL("00"),
        SUSPENSION_1H("01"), //停牌一小时
        SUSPENSION_1D("02"), //停牌一天
        SUSPENSION_ND("03"), //停牌
        PLATE_SUSPENSION("04"), //板块停牌,数据不可用
        SUSPENSION_HALF_DAY("05"), //停牌半天,数据可用
        STOP("07"); // 已退市

        public String value;

        STATE(String value) {
            this.value = value;
        }

        public static STATE fromValue(String value) {
            for (STATE state : STATE.values()) {
                if (state.value.equals(value)) {
                    return state;
                }
            }

            return null;
        }
    }

    public Quotation() {

    }

    /**
     * Shallow field-by-field copy from other. selectDate and selectPrice keep their current
     * values, and a null other throws NullPointerException at the first read.
     */
    public void copy(Quotation other) {
        market = other.market;
        code = other.code;
        name = other.name;
        open = other.open;
        close = other.close;
        now = other.now;
        high = other.high;
        low = other.low;
        buy = other.buy;
        sell = other.sell;
        date = other.date;
        time = other.time;
        toFix = other.toFix;
        volumn = other.volumn;
        money = other.money;
        upDown = other.upDown;
        upDownPercent = other.upDownPercent;
        peRatio = other.peRatio;
        pbRatio = other.pbRatio;
        turnoverRatio = other.turnoverRatio;
        state = other.state;
        mktcap = other.mktcap;
        nmc = other.nmc;
        theOuterPrice = other.theOuterPrice;
        theInnerPrice = other.theInnerPrice;
        checked = other.checked;
        isTop = other.isTop;
        isAdd = other.isAdd;
        je = other.je;
        jzb = other.jzb;
        exchange = other.exchange;
        ei = other.ei;
    }

    public DateTime getDateTime() {
        // Joins date and time with a space and parses the result as "yyyy-MM-dd HH:mm:ss". A
        // missing part becomes the text "null", and any mismatch throws IllegalArgumentException.
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(date + " " + time);
    }

    public String getMarketCode() {
        // Plain concatenation: market "sh" and code "600000" give "sh600000", and a null part
        // appears as "null".
        return market + code;
    }

    public float getSelectPrice() {
        float price = 0;
        // Empty text, null and the "--" placeholder all give 0. Any other text goes to
        // Float.parseFloat, so "12.5" gives 12.5 and non-numeric text throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(selectPrice) && !"--".equals(selectPrice)) {
            price = Float.parseFloat(selectPrice);
        }

        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.market);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeFloat(this.open);
        dest.writeFloat(this.close);
        dest.writeFloat(this.now);
        dest.writeFloat(this.high);
        dest.writeFloat(this.low);
        dest.writeFloat(this.buy);
        dest.writeFloat(this.sell);
        dest.writeString(this.date);
        dest.writeString(this.time);
        dest.writeInt(this.toFix);
        dest.writeFloat(this.volumn);
        dest.writeFloat(this.money);
        dest.writeDouble(this.upDown);
        dest.writeDouble(this.upDownPercent);
        dest.writeDouble(this.peRatio);
        dest.writeDouble(this.pbRatio);
        dest.writeDouble(this.turnoverRatio);
        // Stores the ordinal, so reordering STATE constants changes what stored ordinals decode
        // to; -1 marks null.
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeDouble(this.mktcap);
        dest.writeDouble(this.nmc);
        dest.writeDouble(this.theOuterPrice);
        dest.writeDouble(this.theInnerPrice);
        // Each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.selectDate);
        dest.writeString(this.selectPrice);
        dest.writeString(this.je);
        dest.writeString(this.jzb);
        dest.writeString(this.ei);
        dest.writeString(this.exchange);
    }

    /**
     * Reads fields in writeToParcel's order; it is protected so LongQuotation can call it before
     * reading its own fields.
     */
    protected Quotation(Parcel in) {
        this.market = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.open = in.readFloat();
        this.close = in.readFloat();
        this.now = in.readFloat();
        this.high = in.readFloat();
        this.low = in.readFloat();
        this.buy = in.readFloat();
        this.sell = in.readFloat();
        this.date = in.readString();
        this.time = in.readString();
        this.toFix = in.readInt();
        this.volumn = in.readFloat();
        this.money = in.readFloat();
        this.upDown = in.readDouble();
        this.upDownPercent = in.readDouble();
        this.peRatio = in.readDouble();
        this.pbRatio = in.readDouble();
        this.turnoverRatio = in.readDouble();
        int tmpState = in.readInt();
        // Inverse of the ordinal write: -1 restores null, and any other value indexes
        // STATE.values().
        this.state = tmpState == -1 ? null : STATE.values()[tmpState];
        this.mktcap = in.readDouble();
        this.nmc = in.readDouble();
        this.theOuterPrice = in.readDouble();
        this.theInnerPrice = in.readDouble();
        // Any non-zero byte reads as true.
        this.checked = in.readByte() != 0;
        this.isTop = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
        this.selectDate = in.readString();
        this.selectPrice = in.readString();
        this.je = in.readString();
        this.jzb = in.readString();
        this.ei = in.readString();
        this.exchange = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor; LongQuotation declares its own CREATOR.
     */
    public static final Creator<Quotation> CREATOR = new Creator<Quotation>() {
        @Override
        public Quotation createFromParcel(Parcel source) {
            return new Quotation(source);
        }

        @Override
        public Quotation[] newArray(int size) {
            return new Quotation[size];
        }
    };
}
