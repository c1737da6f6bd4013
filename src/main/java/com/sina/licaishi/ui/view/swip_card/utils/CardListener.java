package com.sina.licaishi.ui.view.swip_card.utils;

/**
 * Listener for card changes
 */

public abstract class CardListener {
    /**
     * 滑动结束时被调用
     */
    public void endSwip(int type) {
    }

    /**
     * 滑动开始时被调用
     */
    public void startSwip(int type) {
    }

    /**
     * 加载结束时被调用
     */
    public void loadEnd(int direction) {

    }
}
