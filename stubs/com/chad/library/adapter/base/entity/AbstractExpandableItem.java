// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: an item whose
// sub-items the adapter shows below it while it is expanded.
package com.chad.library.adapter.base.entity;

import java.util.List;

public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    /** The depth of the item: 0 for the outermost. */
    public abstract int getLevel();
}
