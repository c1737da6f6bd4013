/*
 * Base adapter that lets subclasses bind and create holders by data index, while RecyclerView sees
 * either the plain data count or an endless list. CoverView accepts only this type and calls
 * with() when it is attached.
 */
package com.sina.lcs.aquote.widgets;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item count equals getDataSize(), or Integer.MAX_VALUE with canLoop and data. With canLoop,
 * positions and view types at or past the data size fold back by modulo.
 */
public abstract class CoverAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean canLoop;

    public CoverAdapter(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public abstract void onBindHolder(@NonNull VH holder, int position);

    public abstract VH onCreateHolder(@NonNull ViewGroup parent, int viewType);

    public abstract int getDataSize();

    private int getStartPosition() {
        if (!canLoop) {
            return 0;
        } else {
            // A multiple of the data size near the middle of the int range, so it folds to index
            // 0: with 3 items, 2147483647 / 3 / 2 = 357913941 and times 3 gives 1073741823. Zero
            // data with canLoop set throws ArithmeticException.
            return (Integer.MAX_VALUE / getDataSize() / 2) * getDataSize();
        }
    }

    @Override
    public int getItemCount() {
        return canLoop && getDataSize() > 0 ? Integer.MAX_VALUE : getDataSize();
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        if (canLoop && position >= getDataSize()) {
            position = position % getDataSize();
        }
        this.onBindHolder(holder, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (canLoop && viewType >= getDataSize()) {
            viewType = viewType % getDataSize();
        }
        return onCreateHolder(parent, viewType);
    }

    public void with(CoverView leftRecyclerView) {
        // Called by CoverView.setAdapter, so each attach starts at position 0.
        leftRecyclerView.scrollToPosition(0);
    }
}
