package com.sina.lcs.stock_chart.view;

import androidx.annotation.NonNull;

import com.sina.lcs.stock_chart.constant.LoadType;

import java.util.List;

/**
 * view展示数据
 */

public interface IView<T> {
    /**
     * 显示正在加载数据
     */
    void showLoading(LoadType type);

    /**
     * 请求数据失败
     */
    void showError(LoadType type);

    /**
     * 没有更多数据
     */
    void showEmpty(LoadType type);

    /**
     * 展示单条数据
     *
     * @param data T
     * @param type LoadType
     */
    @NonNull
    void showData(T data, LoadType type);

    /**
     * 展示多条数据
     *
     * @param data List<T>
     * @param type LoadType
     */
    @NonNull
    void showDatas(List<T> data, LoadType type);
}
