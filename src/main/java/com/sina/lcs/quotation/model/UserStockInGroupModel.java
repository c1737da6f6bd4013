/*
 * Same envelope as the other response beans here (code, msg, identify, sys_time), with a list of
 * Integer values as the payload. Accessors store and return fields as given, and data stays null
 * until it is set.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class UserStockInGroupModel implements Serializable {

    private int code;
    private String msg;
    private String identify;
    private String sys_time;
    /**
     * Stored and returned by reference, so changes made to the list after setData are visible to
     * every reader.
     */
    private List<Integer> data;

    public int getCode() {
        return code;
    }

    public List<Integer> getData() {
        return data;
    }

    public String getIdentify() {
        return identify;
    }

    public String getMsg() {
        return msg;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }
}
