/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.sina.lcs.baseui.recycleview;

/**
 * 加载更多监听
 */

public interface OnLoadMoreListener {

    void onLoadMore();

}
