package com.android.uilib.adapter;

/**
 * The list part behind a RecyclerViewHeaderFooterAdapter of this UI library: the same contract as
 * commonuilib's intermediary.
 */
public interface IRecyclerViewIntermediary extends com.sina.licaishi.commonuilib.adapter.IRecyclerViewIntermediary {
}
