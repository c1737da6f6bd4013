/*
 * Plain data holder with public fields and one nested stock type. name also has a getter and
 * setter, although the public field can be read directly. The class implements neither
 * Serializable nor Parcelable.
 */
package com.sina.licaishi_discover.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.util.List;

public class QuotationHotTuyereModel {

    public String name;
    public String news_title;
    public String desc;
    public float main_in;
    public String code;
    public String changepercent;
    public int yesterday_point;
    public int point_num;
    public int up_symbol_num;
    public TalkTopModel route;
    /**
     * min holds Integer objects, so an element may be null, and unboxing a null element to int
     * throws NullPointerException.
     */
    public List<Integer> min;
    public List<StockInfo> symbols;
    public int rankIndex;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class StockInfo {
        public String code;
        public String name;
        public String changepercent;
    }
}
