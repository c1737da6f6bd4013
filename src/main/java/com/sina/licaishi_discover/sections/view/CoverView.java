/*
 * A paging list on HorizontalRecyclerView that works only with CoverAdapter. setAdapter jumps to
 * the adapter's start position, and the attached SnapHelper decides which page is current once
 * scrolling stops. Scroll callbacks are forwarded to an OnPageChangeListener. onSelected receives
 * the position reduced into the data range whenever a settled scroll lands on a new page, and on
 * every scrollToPosition. lastSelectedPosition is shared by both paths.
 */
package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.sina.licaishi.commonuilib.recyclerview.HorizontalRecyclerView;

public class CoverView extends HorizontalRecyclerView {

    private SnapHelper snapHelper;
    private OnPageChangeListener onPageChangeListener;
    private int cardMargin;
    private int orientation = RecyclerView.HORIZONTAL;
    /**
     * This is the fraction of the view's measured size that each item takes along the scroll axis;
     * 1 means match parent.
     */
    private float rate = 1f;
    private int lastSelectedPosition = -1;

    public CoverView(@NonNull Context context) {
        super(context);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * When rate isn't 1, the measured size is read, so this must run after measuring; before that
     * the size is 0 and items get zero width or height. For example, width 1000 and rate 0.8 give
     * 800 px items. Set rate and cardMargin before calling this.
     */
    public View createItemView(int layoutId) {
        View itemView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        ViewGroup.LayoutParams params;
        if (orientation == RecyclerView.HORIZONTAL) {
            params = new RecyclerView.LayoutParams(rate == 1f ? LayoutParams.MATCH_PARENT : (int) (getMeasuredWidth() * rate), LayoutParams.MATCH_PARENT);
            ((RecyclerView.LayoutParams) params).setMargins(cardMargin, 0, cardMargin, 0);
        } else {
            // In vertical mode the margin is applied only above each item.
            params = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, rate == 1f ? LayoutParams.MATCH_PARENT : (int) (getMeasuredHeight() * rate));
            ((RecyclerView.LayoutParams) params).setMargins(0, cardMargin, 0, 0);
        }
        itemView.setLayoutParams(params);
        return itemView;
    }

    public SnapHelper getSnapHelper() {
        return snapHelper;
    }

    public void setSnapHelper(SnapHelper snapHelper) {
        this.snapHelper = snapHelper;
        // onScrollStateChanged needs this helper to report selections.
        snapHelper.attachToRecyclerView(this);
    }

    public void setCardMargin(int cardMargin) {
        this.cardMargin = cardMargin;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(state);
        } else {
            // Without a listener, selection tracking stops here and lastSelectedPosition isn't
            // updated by scrolling.
            return;
        }
        if (getAdapter() == null) {
            return;
        }
        // The cast relies on setAdapter, which only accepts a CoverAdapter or null.
        CoverAdapter coverAdapter = (CoverAdapter) getAdapter();
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (getLayoutManager() == null) {
                return;
            }
            if (snapHelper == null) {
                return;
            }
            View view = snapHelper.findSnapView(getLayoutManager());
            if (view != null) {
                int position = getLayoutManager().getPosition(view);
                // Maps a looped position back into the data range: with 3 items, 1073741825
                // becomes 2.
                position = position >= coverAdapter.getDataSize() ? position % coverAdapter.getDataSize() : position;
                // onSelected fires only when the snapped page changed, so settling back on the
                // same page stays silent.
                if (position != lastSelectedPosition) {
                    lastSelectedPosition = position;
                    onPageChangeListener.onSelected(position);
                }
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if (getAdapter() == null) {
            lastSelectedPosition = position;
        } else {
            CoverAdapter adapter = (CoverAdapter) getAdapter();
            // Stores the data index rather than the raw position, and empty data gives 0.
            // onSelected is then called even if the index did not change.
            lastSelectedPosition = adapter.getDataSize() > 0 ? position % adapter.getDataSize() : 0;
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onSelected(lastSelectedPosition);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof CoverAdapter) {
            // The adapter is installed before with() runs, so scrollToPosition sees it and records
            // a data index rather than the huge start position.
            super.setAdapter(adapter);
            ((CoverAdapter) adapter).with(this);
        } else if (adapter == null) {
            super.setAdapter(null);
        } else {
            // Other adapter types are refused because the scrolling code casts to CoverAdapter.
            throw new RuntimeException("you must use CoverAdapter");
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Replaces any current layout manager with a non-reversed linear one for the chosen axis.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), orientation, false);
        setLayoutManager(linearLayoutManager);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface OnPageChangeListener {

        void onScrolled(int dx, int dy);

        void onScrollStateChanged(int state);

        void onSelected(int position);
    }
}
