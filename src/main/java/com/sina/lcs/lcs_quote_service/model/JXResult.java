package com.sina.lcs.lcs_quote_service.model;

import java.util.List;

public class JXResult<T>{

    /*
     * list 當前頁行情列表
     * lists 多維列表
     * hash 是否支持今日自选日历，0  支持，1  不支持
     */
    public List<T> list;
    public List<T> lists;

    /**
     * Kept as a String, so the flag compares as "0" or "1", not as an int.
     */
    public String hash;
}
