/*
 * Parcelable record of a TD contract with five strings (instrument, symbol, name, market and code)
 * that also supplies a lookup key through UniqueKeyStock. Subclasses fix the five values with
 * constants, and the key comes from MCommonStockInfo.CombineKey over market and code.
 */
package com.sina.lcs.aquote.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.quotemodels.UniqueKeyStock;

public class TDStock implements Parcelable, UniqueKeyStock {
    /**
     * {
     * "symbol": "Au99.99",
     * "name": "T+D现货",
     * "market": "SGE",
     * "instrument": "Au(T+D)",
     * "code": "Au99.99"
     * }
     */

    private String instrument;
    private String symbol;
    private String name;
    private String market;
    private String code;

    /**
     * Reads the five strings in the order writeToParcel writes them; both orders must change
     * together.
     */
    protected TDStock(Parcel in) {
        instrument = in.readString();
        symbol = in.readString();
        name = in.readString();
        market = in.readString();
        code = in.readString();
    }

    /**
     * Parcel looks this CREATOR up, and it always builds a TDStock.
     */
    public static final Creator<TDStock> CREATOR = new Creator<TDStock>() {
        @Override
        public TDStock createFromParcel(Parcel in) {
            return new TDStock(in);
        }

        @Override
        public TDStock[] newArray(int size) {
            return new TDStock[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getInstrument() {
        return instrument;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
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


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(instrument);
        dest.writeString(symbol);
        dest.writeString(name);
        dest.writeString(market);
        dest.writeString(code);
    }

    /**
     * Argument order is instrument, symbol, name, market, code, the order the subclasses pass
     * their constants in. All five are strings, so a swapped pair compiles without error.
     */
    public TDStock(String instrument, String symbol, String name, String market, String code) {
        this.instrument = instrument;
        this.symbol = symbol;
        this.name = name;
        this.market = market;
        this.code = code;
    }

    /**
     * Keys by market and code, not instrument. For the three preset subclasses code equals
     * instrument, so this matches their static getKey. A null market or code gives a null key.
     */
    @Override
    public String getStockKey() {
        return MCommonStockInfo.CombineKey(market, code);
    }
}
