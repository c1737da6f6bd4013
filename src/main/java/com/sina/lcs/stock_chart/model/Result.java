/*
 * Wraps a response code, message and data; isSuccess is true only for code 0.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

public class Result<T> implements Serializable {
    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
