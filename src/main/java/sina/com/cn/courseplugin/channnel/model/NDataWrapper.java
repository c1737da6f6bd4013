/*
 * Wraps one network response, keeping status fields beside a generic data payload and exposing
 * them through BaseWrapper. Success means code equals "0" exactly, and errorMsg returns msg only
 * on failure. is_login stays a String but is reported as 0 or 1 by two methods that give the same
 * answer.
 */
package sina.com.cn.courseplugin.channnel.model;

import com.pelrezo.framework.network.httpserver.BaseWrapper;

import java.io.Serializable;

/**
 * 网络请求结果包装类，使用泛型可以方便地处理不同类型数据的Json解析。
 */

public class NDataWrapper<T> implements BaseWrapper<T>, Serializable {
    /**
     * {
     * "code": "10000", //返回错误码 ,0为正常
     * "msg": "success",
     * "run_time": "3.333", //运行时间
     * "sys_time": 1495546644,
     * "is_login": 0,
     * "data": {
     * }
     * }
     */

    private String code;
    private String msg;
    private double run_time;
    private String sys_time;
    /**
     * Kept as text; getIs_login and isLogin both map exactly "0" to 0 and anything else, including
     * null, to 1.
     */
    private String is_login;

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }


    //数据结果泛型
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public double getRun_time() {
        return run_time;
    }

    @Override
    public T getData() {
        return data;
    }

    public int getIs_login() {
        if ("0".equalsIgnoreCase(is_login)) {
            return 0;
        } else {
            return 1;
        }
    }

    public String getSys_time() {
        return sys_time;
    }

    @Override
    public int errorCode() {
        // A code such as "10000" parses to 10000; null or non-numeric text such as "ok" throws,
        // and this then returns -1.
        try {
            return Integer.parseInt(getCode());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String errorMsg() {
        // With code "0" this returns null even when msg is set, so callers that show errors get
        // nothing on success.
        return isSuccessful() ? null : msg;
    }

    @Override
    public int isLogin() {
        if ("0".equalsIgnoreCase(is_login)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isSuccessful() {
        return "0".equals(code);
    }

    public void setCode(String code) {
        this.code = code;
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

    @Override
    public void setData(T data) {
        this.data = data;
    }
}
