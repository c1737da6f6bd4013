/*
 * Response envelope with a status code, message, server time, identify string and a nested
 * DataBean; the switch value inside arrives as a string, empty in the sample.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * 全局股吧开关的判断
 */
public class Ask_SwitchModel implements Serializable {

    /**
     * code : 0
     * msg : 请求成功
     * identify :
     * data : {"ask_switch":""}
     */

    private int code;
    private String msg;
    private String sys_time;
    private String identify;
    /**
     * Null when the payload has no data object, so callers must check it before reading the
     * switch.
     */
    private DataBean data;

    /**
     * Defaults to 0 when the key is absent, the same value the sample shows for success, so a
     * missing code cannot be told apart from 0.
     */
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
     * Nested payload holding only the switch value as a string, returned as received with no
     * parsing or trimming.
     */
    public static class DataBean implements Serializable {
        /**
         * ask_switch :
         */

        private String ask_switch;

        public String getAsk_switch() {
            return ask_switch;
        }

        public void setAsk_switch(String ask_switch) {
            this.ask_switch = ask_switch;
        }
    }
}
