/*
 * Response envelope with a code, message, server time, identify string and a DataBean holding one
 * weixin string, with toString methods that print both levels.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class H5WxCodeModule implements Serializable{

    private int code;
    private String msg;
    private String sys_time;
    private String identify;
    /**
     * Null when the payload has no data object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload with a single string that is returned as received.
     */
    public static class DataBean {

        private String weixin;

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        @Override
        public String toString() {
            // Labels itself Data rather than DataBean; a null weixin prints as weixin='null'.
            return "Data{" +
                    "weixin='" + weixin + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Concatenation prints data through DataBean.toString, so the output nests as
        // data=Data{...}; a null data prints as data=null.
        return "H5WxCodeModule{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", sys_time='" + sys_time + '\'' +
                ", identify='" + identify + '\'' +
                ", data=" + data +
                '}';
    }
}
