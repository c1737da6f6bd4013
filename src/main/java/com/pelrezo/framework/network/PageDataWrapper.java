package com.pelrezo.framework.network;

import java.io.Serializable;

/**
 * One page of a list answer: the items, and the ids that ask for the next page.
 */
public class PageDataWrapper<T> implements Serializable {
    public T data;
    public String lastIds;
    public String last_ids;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
