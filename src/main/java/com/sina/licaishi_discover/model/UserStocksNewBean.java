/*
 * Pairs a response envelope (an int code with msg, sys_time and identify strings) with a list of
 * DataBean rows. Each row holds a symbol, title, url and update time, all kept as strings. The
 * list can be given at construction or through setData; the other fields only through their
 * setters.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

public class UserStocksNewBean extends DiscoverBaseModel implements Serializable{

    private int code;
    private String msg;
    private String sys_time;
    private String identify;
    private List<DataBean> data;

    /**
     * Declared because adding the list constructor removes Java's implicit no-arg one. It leaves
     * data null and code 0.
     */
    public UserStocksNewBean(){

    }


    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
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

    public void setData(List<DataBean> data) {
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
     * Stores the caller's list as is, not a copy, so later changes to that list show up through
     * getData.
     */
    public UserStocksNewBean(List<DataBean>data){
          this.data=data;
     }
    public static class DataBean implements Serializable {

        /**
         * The capitalised field names are kept as they stand, while the accessors still use
         * getSymbol-style names.
         */
        private String Symbol;
        private String Title;
        private String Url;
        private String UpdateTime;

        public String getSymbol() {
            return Symbol;
        }

        public String getTitle() {
            return Title;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public String getUrl() {
            return Url;
        }

        public void setSymbol(String Symbol) {
            this.Symbol = Symbol;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }
    }
}
