/*
 * Generic response wrapper with an array payload; it succeeds when either status or code is 0, and
 * both default to -1.
 */
package com.sina.lcs.aquote.home.model;

import java.io.Serializable;

public class JAResult<T> implements Serializable {
    public int status = -1;
    public int code = -1;
    public T[] data;
    public String msg;

    public boolean isSuccess(){
        return status == 0 || code == 0;
    }
}
