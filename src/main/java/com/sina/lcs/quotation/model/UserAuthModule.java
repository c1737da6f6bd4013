/*
 * Response-shaped bean: a numeric code, a message, an identify string and a sys_time string wrap a
 * DataBean payload of three strings. Accessors store and return values unchanged. Both the outer
 * class and DataBean are Serializable, so the whole object serializes in one piece.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class UserAuthModule implements Serializable {

    private int code;
    private String msg;
    private String identify;
    private String sys_time;
    /**
     * Stays null until setData is called, and getData returns it exactly as stored.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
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

    public void setData(DataBean data) {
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

    /**
     * Payload of three strings with no logic of its own.
     */
    public static class DataBean implements Serializable {

        private String zg;
        private String weixin;
        private String zs;

        public String getWeixin() {
            return weixin;
        }

        public String getZg() {
            return zg;
        }

        public String getZs() {
            return zs;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public void setZg(String zg) {
            this.zg = zg;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }
    }
}
