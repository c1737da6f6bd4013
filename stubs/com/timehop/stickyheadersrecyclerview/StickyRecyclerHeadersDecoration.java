// Stand-in for StickyHeadersRecyclerView (com.timehop.stickyheadersrecyclerview), whose served build needs the old
// support library: leaves room above the first item of each header group, draws the header there, and keeps the
// header of the top item pinned to the top until the next group pushes it away.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter mAdapter;
    private final LongSparseArray<View> mHeaders = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /** Drops the cached header views, so that they are made and bound again. */
    public void invalidateHeaders() {
        mHeaders.clear();
    }

    private boolean startsGroup(int position) {
        long id = mAdapter.getHeaderId(position);
        return id >= 0 && (position == 0 || mAdapter.getHeaderId(position - 1) != id);
    }

    private View header(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        View view = mHeaders.get(id);
        if (view == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            view = holder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mHeaders.put(id, view);
        }
        return view;
    }

    // Only vertical, top-to-bottom lists are handled here: the room for a header is always put
    // above the item, and the pinned header is kept at the top edge. The timehop library also
    // places headers for horizontal and reverse layouts.
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount() && startsGroup(position)) {
            outRect.set(0, header(parent, position).getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount() || mAdapter.getHeaderId(position) < 0
                    || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = header(parent, position);
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                top = Math.max(top, parent.getPaddingTop());
                View next = nextGroupStart(parent, position);
                if (next != null) {
                    top = Math.min(top, next.getTop() - header(parent, parent.getChildAdapterPosition(next)).getHeight() - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View nextGroupStart(RecyclerView parent, int topPosition) {
        long id = mAdapter.getHeaderId(topPosition);
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount() && mAdapter.getHeaderId(position) != id
                    && startsGroup(position)) {
                return child;
            }
        }
        return null;
    }
}
