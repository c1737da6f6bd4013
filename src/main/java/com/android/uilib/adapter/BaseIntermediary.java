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
}
