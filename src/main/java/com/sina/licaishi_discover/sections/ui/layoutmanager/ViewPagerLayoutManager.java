/*
 * Turns scrolling into page events. onAttachedToWindow hooks a PagerSnapHelper and a child-attach
 * listener onto the RecyclerView. The scroll overrides record the sign of each delta in mDrift.
 * When a child is detached, that sign tells the listener which way the page left. When scrolling
 * goes idle, the snapped view gives the selected position. Callbacks fire only after the manager
 * is attached, and the listener may be null, in which case events are skipped.
 */
package com.sina.licaishi_discover.sections.ui.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout that shows one page at a time like a pager: it snaps to pages and tells its
 * OnViewPagerListener when the first page is laid out, when a page is let go and when one is
 * selected (and whether it is the last). Scrolling can be switched off.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /** Direction of the last scroll: above 0 towards later pages. */
    private int mDrift;
    private boolean mCanScroll = true;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Fires only when the attached view is the sole child, as on the first layout.
                    // While scrolling, at least two pages are attached at once, so it stays
                    // silent.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener == null) {
                        return;
                    }
                    // A drift of 0 counts as forward. For example, dy = 120 gives true and dy =
                    // -120 gives false. The position passed is the page being detached.
                    if (mDrift >= 0) {
                        mOnViewPagerListener.onPageRelease(true, getPosition(view));
                    } else {
                        mOnViewPagerListener.onPageRelease(false, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // Attaching the helper makes each fling settle on a whole page. onScrollStateChanged
        // relies on that to find a snap view.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removed so that a later onAttachedToWindow does not register the listener twice.
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // findSnapView returns the child nearest the snap point, or null when there are no
            // children.
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            // Reported only when one child remains after settling. With 10 items, position 9 is
            // passed with last = true.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        // Returns false while scrolling is switched off, even for a vertical layout, so touches
        // cannot move the pages.
        return mCanScroll && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return mCanScroll && super.canScrollHorizontally();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the delta before scrolling, so that a detach during this scroll sees its
        // direction.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same as the vertical case, for a horizontal layout.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    /** Off while the video is shown in landscape: the pages stay where they are. */
    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }
}
