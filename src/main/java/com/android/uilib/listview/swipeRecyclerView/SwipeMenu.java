package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown when a row of a {@link SwipeMenuRecyclerView} is swiped to the left.
 */
public class SwipeMenu {

    private final Context mContext;
    private final int mViewType;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context, int viewType) {
        mContext = context;
        mViewType = viewType;
    }

    public Context getContext() {
        return mContext;
    }

    /** The adapter's view type of the row this menu belongs to. */
    public int getViewType() {
        return mViewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
