package com.android.uilib.adapter;

import android.content.Context;

/**
 * The list part behind a RecyclerViewHeaderFooterAdapter of this UI library, holding its items:
 * commonuilib's intermediary.
 */
public abstract class BaseIntermediary<T> extends com.sina.licaishi.commonuilib.adapter.BaseIntermediary<T>
        implements IRecyclerViewIntermediary {

    public BaseIntermediary() {
    }

    public BaseIntermediary(Context context) {
        super(context);
    }

    /** The row drawn as selected in a strip of labels. */
    private int selectedIndex;

    public Context getContext() {
        return mContext;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Marks the row at index as selected and redraws the rows. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
