/*
 * Base adapter for CoverView that can present an endless list. When looping, it reports
 * Integer.MAX_VALUE items and maps every position or view type back into the data with a modulo
 * before delegating to the subclass. Looping needs getDataSize above zero.
 */
package com.sina.licaishi_discover.sections.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CoverAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean canLoop;

    public CoverAdapter(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public abstract int getDataSize();

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A looped viewType is reduced like a position, so subclasses receive values below
        // getDataSize.
        return onCreateHolder(parent, canLoop && viewType >= getDataSize() ? viewType % getDataSize() : viewType);
    }

    public abstract VH onCreateHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindHolder(holder, canLoop && position >= getDataSize() ? position % getDataSize() : position);
    }

    public abstract void onBindHolder(@NonNull VH holder, int position);

    @Override
    public int getItemCount() {
        return canLoop ? Integer.MAX_VALUE : getDataSize();
    }

    public void with(CoverView coverView) {
        coverView.scrollToPosition(getStartPosition());
    }

    private int getStartPosition() {
        if (!canLoop) {
            return 0;
        }
        // The start lands mid-range on a multiple of the data size, leaving room to scroll both
        // ways while item 0 shows first. With 3 items, 2147483647 / 3 / 2 * 3 = 1073741823, and
        // 1073741823 % 3 = 0.
        int startPosition = Integer.MAX_VALUE / getDataSize() / 2 * getDataSize();
        return startPosition;
    }
}
