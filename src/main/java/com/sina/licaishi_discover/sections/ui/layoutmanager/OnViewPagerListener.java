/*
 * Callback contract with three notifications: setup finished, the page at a position was released
 * (with a direction flag), and the page at a position was selected (with a bottom flag).
 */
package com.sina.licaishi_discover.sections.ui.layoutmanager;

public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放布局
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中布局
     */
    void onPageSelected(int position, boolean isBottom);

}
