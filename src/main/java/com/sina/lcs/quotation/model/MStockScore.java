/*
 * Holds a stock's score, its type, an is_old flag and optional unlock data. isPercent is true only
 * when is_old is positive: 1 gives true, while 0 or -1 gives false.
 */
package com.sina.lcs.quotation.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class MStockScore implements Serializable {

    private String symbol;
    private int type;
    private int score;
    private int is_old;
    private UnlockData unlock_data;

    public int getIs_old() {
        return is_old;
    }

    public int getScore() {
        return score;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getType() {
        return type;
    }

    public UnlockData getUnlock_data() {
        return unlock_data;
    }

    public boolean isPercent() {
        return is_old > 0;
    }

    public void setIs_old(int is_old) {
        this.is_old = is_old;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnlock_data(UnlockData unlock_data) {
        this.unlock_data = unlock_data;
    }

    /**
     * UnlockData is an inner class, not a static one, so each instance needs an enclosing
     * MStockScore to be created and keeps a reference to it. Serializing it also serializes that
     * outer object.
     */
    public class UnlockData implements Serializable {
        public int unlock; //0-》要解锁，未解锁，1-》显示积分数字
        public JSONObject route; //参照组件协议，跟解锁关

    }
}
