package com.sina.lcs.stock_chart.constant;

/**
 * 数据请求方式
 */
public enum LoadType {

    /**
     * 刷新
     */
    TYPE_LOAD_REFRESH,

    /**
     * 初始化
     */
    TYPE_LOAD_NORMAL,

    /**
     * 加载更多
     */
    TYPE_LOAD_MORE
}
