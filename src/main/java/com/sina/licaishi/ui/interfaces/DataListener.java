/*
 * Generic callback: rspData receives a typed value, while onEmpty and onQuery take no arguments.
 */
package com.sina.licaishi.ui.interfaces;

public interface DataListener<T>{
    void rspData(T data);
    void onEmpty();
    void onQuery();
}
