/*
 * Serializable bean for one symbol's status reply. It holds an int flag, three float close values,
 * status code and text, the symbol and a tag list, each exposed through a plain getter and setter
 * with no checks or conversion.
 */
package com.sina.lcs.quotation.optional.model;

import java.io.Serializable;
import java.util.List;

public class NStockStatus implements Serializable {

    /**
     * Unset numeric fields read as 0 and strings as null, so a 0 close cannot be told apart from a
     * missing one.
     */
    private int is_td;
    private float m_close;
    private String status;
    private String status_text;
    private String symbol;
    /**
     * Stored and returned as the same list reference, so a caller's changes to the list show up in
     * this object; null until set.
     */
    private List<String> tags;
    private float w_close;
    private float y_close;

    public int getIs_td() {
        return is_td;
    }

    public void setIs_td(int is_td) {
        this.is_td = is_td;
    }

    public float getM_close() {
        return m_close;
    }

    public void setM_close(float m_close) {
        this.m_close = m_close;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public float getW_close() {
        return w_close;
    }

    public void setW_close(float w_close) {
        this.w_close = w_close;
    }

    public float getY_close() {
        return y_close;
    }

    public void setY_close(float y_close) {
        this.y_close = y_close;
    }

}
