/*
 * Base type for the per-subscription extra data stores: every method here does nothing or returns
 * null, so a subclass overrides only the operations it supports.
 */
package com.nortevio.chart.dataProvider;

import java.util.List;

public class ExtraDataProvider<T> {

    public void clear() {

    }

    public void append(List<T> datas) {

    }

    public void preAppend(List<T> datas) {

    }

    public List<T> getDatas() {
        return null;
    }

    public T getData() {
        return null;
    }

    public void setData(T data) {

    }

    public void setDatas(List<T> datas) {

    }
}
