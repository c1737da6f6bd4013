/*
 * Lets an adapter scroll a given layout manager to a position.
 */
package com.sina.lcs.baseui.recycleview.base;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemScrollAdapter {
    void scroll(RecyclerView.LayoutManager layManager, int position);
}
