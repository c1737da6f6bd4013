/*
 * Holds one industry entry as plain strings (symbol, name, market, exchange and change percentage)
 * and lets it pass between Android components through a Parcel. writeToParcel writes the fields
 * and the protected Parcel constructor reads them back in the same fixed order, and CREATOR is the
 * hook Android uses to rebuild instances and arrays.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.os.Parcel;
import android.os.Parcelable;

public class Industry implements Parcelable {

    /** 代码 */
    private String symbol;
    /** 名称 */
    private String name;
    /** 所属市场 */
    private String market;
    /** 交易所 */
    private String exchange;
    /** 涨跌幅 */
    private String upDown;

    public Industry() {
    }

    /**
     * The arguments come in the order name, symbol, exchange, market, upDown, which differs from
     * the field declaration order, so callers must match this order.
     */
    public Industry(String name, String symbol, String exchange, String market, String upDown) {
        this.name = name;
        this.symbol = symbol;
        this.exchange = exchange;
        this.market = market;
        this.upDown = upDown;
    }

    /**
     * Joins symbol and market with a dot. For example, symbol "A1" and market "sz" give "A1.sz",
     * and a null field appears as the text "null".
     */
    public String getCodeMarket(){
        return symbol +"."+market;
    }

    public String getExchange() {
        return exchange;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getUpDown() {
        return upDown;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setUpDown(String upDown) {
        this.upDown = upDown;
    }

    @Override
    public String toString() {
        return "Industry{" +
                "name='" + name + '\'' +
                ", symbol='" + symbol + '\'' +
                ", market='" + market + '\'' +
                ", exchange='" + exchange + '\'' +
                ", upDown='" + upDown + '\'' +
                '}';
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel values are read back by position, so this order (name, symbol, market, exchange,
     * upDown) must match the Parcel constructor exactly. Reordering either side would silently
     * swap fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.symbol);
        dest.writeString(this.market);
        dest.writeString(this.exchange);
        dest.writeString(this.upDown);
    }

    protected Industry(Parcel in) {
        this.name = in.readString();
        this.symbol = in.readString();
        this.market = in.readString();
        this.exchange = in.readString();
        this.upDown = in.readString();
    }

    /**
     * Required by Parcelable. Unparcelling creates each instance through the protected Parcel
     * constructor.
     */
    public static final Creator<Industry> CREATOR = new Creator<Industry>() {
        @Override
        public Industry createFromParcel(Parcel source) {
            return new Industry(source);
        }

        @Override
        public Industry[] newArray(int size) {
            return new Industry[size];
        }
    };
}
