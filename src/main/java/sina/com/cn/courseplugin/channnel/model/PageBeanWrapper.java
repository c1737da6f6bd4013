/*
 * Wraps a paged network response: status fields, page counters and a generic data payload, exposed
 * through BaseWrapper. Success means code equals "0". errorCode turns an unparsable code into 0,
 * and isLogin turns any nonzero is_login into 1. Time, message and code fields are public and
 * written directly, while the page fields use accessors.
 */
package sina.com.cn.courseplugin.channnel.model;

import android.os.Parcel;

import com.pelrezo.framework.network.httpserver.BaseWrapper;

import java.io.Serializable;

/**
 * This is SHARE data wrapper
 * {
 * "code": "10000", //返回错误码 ,0为正常
 * "msg": "success",
 * "page":1,
 * "num":32336,
 * "pages":25,
 * "total" : 480000,
 * "is_login": 0,
 * "data": {//数据
 * }
 * }
 */

public class PageBeanWrapper<T> implements BaseWrapper<T>, Serializable {

    public long start_time;
    public long end_time;
    public String sys_time;
    public long sys_time_num;
    public String msg;

    private int page;//页码
    private int num;
    private int pages;//页数
    private int total;
    private int is_login;
    private T data;// 数据

    public String code;

    /**
     * Reads page, num, total and pages in that order, so whatever writes such a parcel must match
     * it; data and the public fields stay unset.
     */
    protected PageBeanWrapper(Parcel in) {
        page = in.readInt();
        num = in.readInt();
        total = in.readInt();
        pages = in.readInt();
    }

    /**
     * Fills only data: the counters start at 0 and code stays null, so isSuccessful is false until
     * code is set.
     */
    public PageBeanWrapper(T data) {
        this.data = data;
    }

    public int getIs_login() {
        return is_login;
    }

    public void setIs_login(int is_login) {
        this.is_login = is_login;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public int errorCode() {
        try {
            // With code null or "abc", parseInt throws and this returns 0, the same value a code
            // of "0" gives.
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String errorMsg() {
        // Unlike NDataWrapper, this returns msg whether or not the call succeeded.
        return msg;
    }

    @Override
    public int isLogin() {
        return is_login == 0 ? 0 : 1;
    }

    @Override
    public boolean isSuccessful() {
        return "0".equals(code);
    }
}
