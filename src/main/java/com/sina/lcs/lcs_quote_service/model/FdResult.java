/*
 * Reply wrapper that counts as successful when status is 0 or code is "0"; status starts at -1, so
 * when no status is set the code string alone decides.
 */
package com.sina.lcs.lcs_quote_service.model;

import com.pelrezo.framework.network.DataWrapper;

public class FdResult<T> extends DataWrapper<T> {

    public int status = -1;

    @Override
    public int errorCode() {
        // Parses the code text; a null or non-numeric code prints a stack trace and yields 0,
        // which is also the success code.
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public String errorMsg() {
        return !isSuccessful() ? msg : null;
    }

    @Override
    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == 0 || "0".equals(code);
    }

    @Override
    public boolean isSuccessful() {
        return status == 0 || "0".equals(code);
    }

    @Override
    public void setData(T t) {
        data = t;
    }
}
