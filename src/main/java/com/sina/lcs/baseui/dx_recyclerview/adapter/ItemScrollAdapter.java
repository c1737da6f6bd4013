/*
 * Contract for scrolling a list to a position with an offset and duration.
 */
package com.sina.lcs.baseui.dx_recyclerview.adapter;

/**
 * 列表项滚动适配器
 */
public interface ItemScrollAdapter {

    void scroll(int position, int offset, int duration);
}
