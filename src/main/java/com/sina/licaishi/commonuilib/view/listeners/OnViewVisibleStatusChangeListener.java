package com.sina.licaishi.commonuilib.view.listeners;

import android.view.View;

/**
 * description: 监听子View可视状态变更回调
 */
public interface OnViewVisibleStatusChangeListener {
    /**
     * 子View 可见回调
     *
     * @param view 响应可见状态的view
     */
    void onVisible(View view);

    /**
     * 子View 不可见回调
     *
     * @param view 变为不可见的view
     */
    void onInvisible(View view);

    /**
     * 监听被删除的子View
     *
     * @param view 被删除的子View
     */
    void onRemove(View view);

    /**
     * 监听设置为GONE的子view
     *
     * @param view 被设置为GONE的子View
     */
    void onSetChildViewGone(View view);
}
