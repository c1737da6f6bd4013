/*
 * Holds one medal-wall entry (date, rank, type) behind plain accessors; no serialVersionUID is
 * declared, so changing its members can stop older serialized entries from loading.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

public class MMedalWallModel implements Serializable{
    private String date;
    private int rank;
    private String type;

    public String getDate() {
        return date;
    }

    public int getRank() {
        return rank;
    }

    public String getType() {
        return type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setType(String type) {
        this.type = type;
    }
}
