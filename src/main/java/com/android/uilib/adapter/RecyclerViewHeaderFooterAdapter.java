/*
 * Wraps commonuilib's adapter and hands it either a layout manager or a context. For the context
 * variant, it can also make a vertical LinearLayoutManager on demand.
 */
package com.android.uilib.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over an intermediary, with footers: commonuilib's adapter.
 */
public class RecyclerViewHeaderFooterAdapter extends com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter {
    /**
     * Set only by the Context constructor. It stays null when the layout-manager constructor is
     * used.
     */
    private Context context;
    private LinearLayoutManager customLinearLayoutManager;

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, com.sina.licaishi.commonuilib.adapter.IRecyclerViewIntermediary intermediary) {
        super(layoutManager, intermediary);
    }

    public RecyclerViewHeaderFooterAdapter(Context context, com.sina.licaishi.commonuilib.adapter.IRecyclerViewIntermediary intermediary) {
        super(context, intermediary);
        this.context = context;
    }

    /** A vertical LinearLayoutManager on the context this adapter was made with, made once. */
    public LinearLayoutManager getCustomLinearLayoutManager() {
        // Created on the first call and reused after that, so every call returns the same manager.
        if (customLinearLayoutManager == null) {
            customLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        }
        return customLinearLayoutManager;
    }
}
