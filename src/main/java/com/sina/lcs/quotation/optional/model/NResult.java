/*
 * Server reply envelope; isSuccess accepts status or code equal to 0, and both start at -1.
 */
package com.sina.lcs.quotation.optional.model;

import java.io.Serializable;

public class NResult<T> implements Serializable {


    public int status = -1;
    public int code = -1;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return status == 0 || code == 0;
    }
}
