package com.android.uilib.listview.swipeRecyclerView;

/**
 * Fills the swipe menu of a row; called once for each row the adapter creates.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
