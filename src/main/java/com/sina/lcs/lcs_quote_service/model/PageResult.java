/*
 * Paged reply whose isSuccess needs status or code to be 0; both start at -1. Data holds the
 * totals around the payload.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class PageResult<T> {

    public Data<T> data;
    public String msg;
    public int status = -1;
    public int code = -1;

    public boolean isSuccess() {
        return status == 0 || code == 0;
    }

    public static class Data<T> implements Serializable {
        public int total;
        public int totalPage;
        public T data;
    }
}
