/*
 * Holds a response envelope with code, msg, identify and sys_time, and its list of DataBean items.
 * Each item keeps text, timing, picture and type strings, an int flag isone, and two public lists,
 * symbols and hold, that callers read directly. The one constructor takes only the item list and
 * leaves the envelope fields at their defaults until the setters fill them.
 */
package com.sina.licaishi_discover.model;

import com.sina.lcs.aquote.bean.MAccountData;
import com.sina.licaishi_library.model.SymbolsModel;

import java.io.Serializable;
import java.util.List;

public class DiscoverTopLinModel extends DiscoverBaseModel implements Serializable {

    /**
     * An int that stays 0 until set.
     */
    private int code;
    private String msg;
    private String identify;
    private String sys_time;

    private List<DataBean> data;

    /**
     * Static nested item type; it extends DiscoverBaseModel like its container.
     */
    public static class DataBean extends DiscoverBaseModel {

        private String condata;
        private String created_time;
        private String original_pic;
        private String id;
        private String content;
        /**
         * An int, so it reads 0 when never set.
         */
        private int isone;
        private String type;
        /**
         * Public and without accessors, so callers read and assign the list directly; it is null
         * when nothing filled it.
         */
        public List<SymbolsModel> symbols;
        /**
         * Holdings of type MAccountData.HoldInfoBean, also public and without accessors.
         */
        public List<MAccountData.HoldInfoBean> hold;

        public String getCondata() {
            return condata;
        }

        public String getCreated_time() {
            return created_time;
        }

        public String getOriginal_pic() {
            return original_pic;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getIsone() {
            return isone;
        }

        public String getType() {
            return type;
        }

        public void setCondata(String condata) {
            this.condata = condata;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }

        public void setOriginal_pic(String original_pic) {
            this.original_pic = original_pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIsone(int isone) {
            this.isone = isone;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference as data; no no-argument constructor is declared.
     */
    public DiscoverTopLinModel(List<DataBean> data) {
        this.data = data;
    }

    public int getCode() {
        return code;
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
}
