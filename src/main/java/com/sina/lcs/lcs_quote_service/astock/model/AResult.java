package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer envelope of the A-share quote HTTP services: errorCode 0 is success and data holds the
 * answer. errorCode starts at -1, so an answer without one is no success. List answers (the
 * fund-flow ranks) carry their page of rows in datas and the total row count in dataSize.
 */
public class AResult<T> implements Serializable {
    public int errorCode = -1;
    public String errorMsg = "";
    public T data;
    public List<T> datas;
    public int dataSize;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
