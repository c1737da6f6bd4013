/*
 * Carries one stock item, with its tag text and symbol, through a Parcel. The tag kind and the
 * symbol kind are stored as strings and become ints only when read through their getters. The int
 * constants hold the values those parsed results can be compared against. The protected Parcel
 * constructor and writeToParcel handle seven strings in the same order.
 */
package com.sina.licaishi_discover.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StockIntelligenceModel implements Parcelable {


    /**
     * Values for getSymbol_type; for example, a stored "3" parses to 3, which equals
     * SYMBOL_TYPE_HOT_STOCK.
     */
    public static final int SYMBOL_TYPE_COLLECTED = 1;      //收藏股票
    public static final int SYMBOL_TYPE_LATELY_BROWSE = 2;      //浏览股票
    public static final int SYMBOL_TYPE_HOT_STOCK = 3;      //热门股票

    /**
     * Values for getTag_type. The two constant groups reuse the same numbers, so 1 means different
     * things depending on which getter produced it.
     */
    public static final int TAG_TYPE_SIGNAL = 1;                        //自选信号
    public static final int TAG_TYPE_LATELY_PERFORMANCE = 2;            //最新业绩
    public static final int TAG_TYPE_WINNERS_DYNAMIC = 3;                //赢家动向


    private String tag;
    private String optional_guidance;
    private String symbol;
    private String symbol_name;
    private String changepercent;
    /**
     * Both kinds are stored and parcelled as strings; the setters take strings while the getters
     * return ints.
     */
    private String tag_type;
    private String symbol_type;


    protected StockIntelligenceModel(Parcel in) {
        tag = in.readString();
        optional_guidance = in.readString();
        symbol = in.readString();
        symbol_name = in.readString();
        changepercent = in.readString();
        tag_type = in.readString();
        symbol_type = in.readString();
    }

    public static final Creator<StockIntelligenceModel> CREATOR = new Creator<StockIntelligenceModel>() {
        @Override
        public StockIntelligenceModel createFromParcel(Parcel in) {
            return new StockIntelligenceModel(in);
        }

        @Override
        public StockIntelligenceModel[] newArray(int size) {
            return new StockIntelligenceModel[size];
        }
    };

    public String getTag() {
        return tag;
    }

    public String getOptional_guidance() {
        return optional_guidance;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getSymbol_name() {
        return symbol_name;
    }

    public String getChangepercent() {
        return changepercent;
    }

    public int getTag_type() {
        // Integer.parseInt throws NumberFormatException when tag_type is null, empty or not a
        // whole decimal number. Call this only after a numeric string has been set or read from a
        // Parcel; for example, "2" gives 2.
        return Integer.parseInt(tag_type);
    }

    public int getSymbol_type() {
        // Follows the same parsing rule as getTag_type, applied to symbol_type.
        return Integer.parseInt(symbol_type);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOptional_guidance(String optional_guidance) {
        this.optional_guidance = optional_guidance;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setSymbol_name(String symbol_name) {
        this.symbol_name = symbol_name;
    }

    public void setChangepercent(String changepercent) {
        this.changepercent = changepercent;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public void setSymbol_type(String symbol_type) {
        this.symbol_type = symbol_type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tag);
        dest.writeString(optional_guidance);
        dest.writeString(symbol);
        dest.writeString(symbol_name);
        dest.writeString(changepercent);
        // tag_type and symbol_type are written as raw strings, so no parsing happens while
        // parcelling and a non-numeric value still round-trips unchanged.
        dest.writeString(tag_type);
        dest.writeString(symbol_type);
    }
}
