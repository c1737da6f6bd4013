package com.sina.licaishi_discover.model;

import java.io.Serializable;

/**
 * The whole reply of a praise ("viewPraise"): code 0 on success, msg telling whether the praise
 * was set ("点击成功") or taken back ("成功取消"), and the new praise count in data.
 */
public class DiscoverZan implements Serializable {

    private int code;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
