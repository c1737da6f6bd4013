/*
 * Wraps data two levels deep under result and status. isSuccess needs both levels non-null and a
 * status code of 0.
 */
package com.sina.lcs.stock_chart.model;

public class SinaResult<T> {
    public Result<T> result;

    public static class Result<T> {
        public Status status;
        public T data;
    }

    public static class Status {
        public int code;
    }

    public boolean isSuccess() {
        return result != null && result.status != null && result.status.code == 0;
    }
}
