package com.sina.lcs.anim;

/**
 * 动画监听器
 *
 */

public interface AnimListener {
    /**
     * 通知刷新界面
     */
    void notifyInvalidate();
}
