/*
 * Holds one response as an int code, message, identify and system-time strings, plus a nested
 * DataBean with one validity-date string; accessors copy fields directly with no checks.
 */
package com.sina.lcs.lcs_integral_store.model;

import java.io.Serializable;

public class ExperienceVoucherModel extends BaseModel implements Serializable {

    /**
     * An int, so it reads 0 when never set, unlike the text code kept by NDataWrapper.
     */
    private int code;
    private String msg;
    private String identify;
    private DataBean data;
    private String sys_time;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getIdentify() {
        return identify;
    }

    public DataBean getData() {
        return data;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    /**
     * Static and Serializable itself, so it is built without an outer instance and a non-null data
     * field serializes along with its parent.
     */
    public static class DataBean implements Serializable {
        private String validity_date;

        public String getValidity_date() {
            return validity_date;
        }

        public void setValidity_date(String validity_date) {
            this.validity_date = validity_date;
        }
    }
}
