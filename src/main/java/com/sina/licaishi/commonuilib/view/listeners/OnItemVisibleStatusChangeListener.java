package com.sina.licaishi.commonuilib.view.listeners;

import android.view.View;

/**
 * description: 监听RecyclerView Item可视状态变更回调
 */
public interface OnItemVisibleStatusChangeListener {
    /**
     * Item 可见回调
     *
     * @param view     响应可见状态的view
     * @param position 可见的Item位置
     */
    void onVisible(View view, int position);

    /**
     * Item 不可见回调
     *
     * @param view     响应可见状态的view
     * @param position 不可见的Item位置
     */
    void onInvisible(View view, int position);
}
