/*
 * Generic response envelope that carries code, msg and time fields next to a typed data payload.
 * The BaseWrapper methods turn the code and is_login strings into success, error and login
 * answers.
 */
package com.pelrezo.framework.network;

import android.text.TextUtils;

import com.pelrezo.framework.network.httpserver.BaseWrapper;

public class DataWrapper<T> implements BaseWrapper<T> {

    public String code;
    public T data;
    public long end_time;
    public String msg;
    public long start_time;
    public String sys_time;
    public long sys_time_num;
    public String is_login;

    @Override
    public int isLogin() {
        // Only the exact string "0" yields 0; null, empty or any other value, such as "1", yields
        // 1.
        if (!TextUtils.isEmpty(is_login) && "0".equals(is_login)) {
            return 0;
        }
        return 1;
    }

    /**
     * A code of exactly "0" means success; a null code is not successful because equals is called
     * on the literal.
     */
    @Override
    public boolean isSuccessful() {
        return "0".equals(code);
    }

    /**
     * 错误的返回值
     */
    @Override
    public int errorCode() {
        // parseInt throws NumberFormatException for null as well as for non-numeric text, so
        // "1001" gives 1001, null or "abc" gives -1, and a successful "0" gives 0.
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 错误的信息
     */
    @Override
    public String errorMsg() {
        // Returns null when successful, otherwise msg, which may itself be null.
        return !isSuccessful() ? msg : null;
    }

    public String getCode() {
        return code;
    }

    @Override
    public T getData() {
        return data;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getMsg() {
        return msg;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getSys_time() {
        return sys_time;
    }

    public long getSys_time_num() {
        return sys_time_num;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setSys_time_num(long sys_time_num) {
        this.sys_time_num = sys_time_num;
    }

}
