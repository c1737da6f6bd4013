/*
 * Spaces grid cells by giving each a left and right inset from its column and a fixed gap below
 * it. getItemOffsets asks geSpanCount for the column count of the parent's grid layout manager. It
 * then splits the horizontal gap so that every column gives up the same total width.
 */
package com.android.uilib.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private int xSpace;
    private int ySpace;

    public GridSpaceDecoration(int xSpace, int ySpace) {
        this.xSpace = xSpace;
        this.ySpace = ySpace;
    }

    private int geSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // -1 is returned for any layout manager that is neither a GridLayoutManager nor a
        // StaggeredGridLayoutManager.
        return -1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = geSpanCount(parent);

        int topOffset = ySpace;
        // Each cell's left plus right inset equals totalOffset. With xSpace 30 and 3 columns,
        // totalOffset is 20, and the insets run 0/20, 10/10 and 20/0, so each gap between
        // neighbours is 30.
        int totalOffset = xSpace * (spanCount - 1) / spanCount;
        int leftOffset = (position % spanCount) * (xSpace - totalOffset);
        int rightOffset = totalOffset - leftOffset;
        // The top inset is 0 and ySpace goes to the bottom, so the last row also gets a gap below
        // it.
        outRect.set(leftOffset, 0, rightOffset, topOffset);
    }
}
