/*
 * Builds the navigator's views in code: a HorizontalScrollView holds one FrameLayout, where the
 * indicator layer sits under the row of titles. notifyDataSetChanged rebuilds both layers from the
 * adapter. It runs when the adapter or adjust mode changes, or when the adapter notifies its
 * observer. Each layout then measures where the titles sit and hands that list to the indicator.
 * The host forwards its pager's callbacks to the three onPage methods, which update titles and
 * indicator; mSelected and mLastScroll carry state from one call to the next.
 */
package com.sina.licaishi.commonuilib.indicator.impl;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the adapter's titles over its indicator, kept in step with the pager. In adjust mode
 * the titles share the width; otherwise they keep their own widths and the row scrolls to keep the
 * selected one in view.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mIndicatorContainer;
    private final LinearLayout mTitleContainer;
    /**
     * One entry per title child, in child order, refilled on every layout; this same list object
     * is what the indicator receives.
     */
    private final List<PositionData> mPositions = new ArrayList<>();
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    /**
     * Last selected child index; it outlives rebuilds so notifyDataSetChanged can select it again.
     */
    private int mSelected;
    /**
     * position + positionOffset from the previous onPageScrolled, compared with the new value to
     * find the scroll direction.
     */
    private float mLastScroll;

    /**
     * Registered only with the current adapter, so that adapter's notifyDataSetChanged rebuilds
     * this navigator.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        // Stretches the content to at least the scroll view's width, which the zero-width weighted
        // titles of adjust mode need to share.
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        // Added before the titles, so the FrameLayout draws the indicator underneath them; both
        // fill the content, so title positions are also indicator coordinates.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public boolean getAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        // Rebuilds only on a real change, since the mode decides every title's layout params.
        if (mAdjustMode != adjustMode) {
            mAdjustMode = adjustMode;
            notifyDataSetChanged();
        }
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Passing the same adapter again does nothing, so its observer is never registered twice;
        // a null adapter unregisters the old one and empties the navigator.
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        notifyDataSetChanged();
    }

    /** Builds the titles and the indicator from the adapter again and selects the current page. */
    public void notifyDataSetChanged() {
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        // Cleared so that, with a null adapter, the page callbacks skip the indicator.
        mIndicator = null;
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            // Titles that are not Views are left out; any later child index then no longer equals
            // its adapter index.
            if (!(title instanceof View)) {
                continue;
            }
            // Adjust mode: width 0 plus weight, e.g. weights 1, 1, 2 over 400px give 100, 100 and
            // 200px; otherwise each title wraps its content.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, mAdapter.getTitleWeight(getContext(), i))
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Reselects the old page, clamped to the new titles: mSelected 5 with 3 titles gives 2;
        // with no titles it gives 0, and the loop and the scroll do nothing.
        onPageSelected(Math.min(mSelected, Math.max(titleCount() - 1, 0)));
        // Forces a layout, so onLayout sends the indicator positions for the new titles.
        requestLayout();
    }

    private int titleCount() {
        return mTitleContainer.getChildCount();
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs first so the title children have their final left and right.
        super.onLayout(changed, left, top, right, bottom);
        mPositions.clear();
        for (int i = 0; i < titleCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.right = v.getRight();
            data.contentLeft = data.left;
            data.contentRight = data.right;
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                // Content is the whole text's width centred in the title; e.g. title 100..200 with
                // text 60 wide gives 120..180. Padding and ellipsis are not taken into account.
                int textWidth = (int) tv.getPaint().measureText(String.valueOf(tv.getText()));
                int center = (data.left + data.right) / 2;
                data.contentLeft = center - textWidth / 2;
                data.contentRight = center + textWidth / 2;
            }
            mPositions.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositions);
            // Reselects after the new positions, so the indicator redraws at the selected title.
            mIndicator.onPageSelected(mSelected);
        }
    }

    /** The page scrolling away gets onLeave and the one coming in onEnter, with how far the scroll has gone. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleCount();
        float scroll = position + positionOffset;
        // An unchanged value counts as left to right.
        boolean leftToRight = scroll >= mLastScroll;
        mLastScroll = scroll;
        // An offset of 0 means the pager rests on a page, and the last page has no next neighbour.
        if (positionOffset > 0 && position + 1 < count) {
            // Forward from 2.1 to 2.3: page 2 leaves and 3 enters at 0.3. Back from 2.7 to 2.4:
            // page 3 leaves and 2 enters at 0.6.
            int leave = leftToRight ? position : position + 1;
            int enter = leftToRight ? position + 1 : position;
            float percent = leftToRight ? positionOffset : 1 - positionOffset;
            title(leave).onLeave(leave, count, percent, leftToRight);
            title(enter).onEnter(enter, count, percent, leftToRight);
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        int count = titleCount();
        // Every title gets a full enter and select or a full leave and deselect, so jumps and
        // rebuilds leave no title half-way.
        for (int i = 0; i < count; i++) {
            if (i == position) {
                title(i).onEnter(i, count, 1f, true);
                title(i).onSelected(i, count);
            } else {
                title(i).onLeave(i, count, 1f, true);
                title(i).onDeselected(i, count);
            }
        }
        View selected = mTitleContainer.getChildAt(position);
        if (selected != null && !mAdjustMode) {
            // Centres the selected title: with the navigator 400 wide and a title 100 wide at left
            // 500, it scrolls to 500 - 150 = 350.
            mScrollView.smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        // Only the indicator hears of state changes; titles do not.
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }
}
