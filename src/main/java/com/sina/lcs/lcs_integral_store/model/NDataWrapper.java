/*
 * Generic response envelope implementing the framework BaseWrapper, holding a text code, message,
 * login flag, timing values and a payload of type T. Success, error code, error message and login
 * state are all derived from the raw code and is_login strings.
 */
package com.sina.lcs.lcs_integral_store.model;

import android.util.Log;

import com.pelrezo.framework.network.httpserver.BaseWrapper;

import java.io.Serializable;

public class NDataWrapper<T> implements BaseWrapper<T>, Serializable {

    private String code;//应用级的错误码
    private String msg;//	应用级的错误提示
    private String is_login;//是否登录,0未登录,1登录
    private T data;
    private double run_time;
    private String sys_time;

    @Override
    public int errorCode() {
        // Parses the text code: "0" gives 0, while null or "abc" are logged and give -1, the same
        // result as a literal "-1".
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            Log.e("服务端响应errorCode格式异常", String.valueOf(code));
        }

        return -1;
    }

    @Override
    public String errorMsg() {
        // Returns null on success, so a message is surfaced only for failures.
        return isSuccessful() ? null : msg;
    }

    public String getCode() {
        return code;
    }

    @Override
    public T getData() {
        return data;
    }

    public int getIs_login() {
        return "0".equalsIgnoreCase(is_login) ? 0 : 1;//非登录状态返回0
    }

    public String getMsg() {
        return msg;
    }

    public double getRun_time() {
        return run_time;
    }

    public String getSys_time() {
        return sys_time;
    }

    @Override
    public int isLogin() {
        // Only "0" maps to 0; null, "1" or any other text maps to 1.
        return "0".equalsIgnoreCase(is_login) ? 0 : 1;//非登录状态返回0
    }

    @Override
    public boolean isSuccessful() {
        // Exact match on "0", so "00" parses to 0 in errorCode yet still counts as a failure here.
        return "0".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRun_time(double run_time) {
        this.run_time = run_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }
}
