/*
 * Lays out the first few adapter items centered on top of one another as a card stack, driven by a
 * CardConfig. Each layout pass scraps every attached view and rebuilds the stack from the deepest
 * card up. Each deeper card is shrunk and shifted down according to its level. The optional
 * listener hears about each card and then about the end of the pass.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 继承 {@link RecyclerView.LayoutManager}实现覆盖卡片布局
 * <p>
 * 注意点：布局时，应当清空所有的已添加的view
 */
public class OverlayCardLayoutManager extends RecyclerView.LayoutManager {


    /**
     * 卡层叠配置类
     */
    private CardConfig cardConfig;

    public OverlayCardLayoutManager(CardConfig cardConfig) {
        this.cardConfig = cardConfig;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //先把所有的view进行初始化
        detachAndScrapAttachedViews(recycler);
        //只显示固定数量的子View
        int maxCount = cardConfig.maxShowCount;
        // A count of zero or below leaves the list empty, and the finish callback is not called in
        // that case.
        if (maxCount <= 0) {
            return;
        }
        int itemCount = Math.min(getItemCount(), maxCount);
        // Both branches give itemCount minus 1, the index of the deepest card shown. With no items
        // this is -1, so the loop does nothing, but the finish callback still runs.
        int startIndex = itemCount < maxCount ? itemCount - 1 : maxCount - 1;
        int backgroundIndex;
        // Adding cards from the highest index down puts item 0 on last, so it is drawn above the
        // others as the top card.
        for (int i = startIndex; i >= 0; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int measuredWidth = getDecoratedMeasuredWidth(view);
            int measuredHeight = getDecoratedMeasuredHeight(view);
            int rvWidth = getWidth();
            int rvHeight = getHeight();
            //父容器尚未确定尺寸时，以卡片尺寸（高度再加上层叠偏移）作为可用空间
            if (rvWidth == 0) {
                rvWidth = measuredWidth;
            }
            if (rvHeight == 0) {
                // With transY 30 and three cards, the fallback height is the card height plus 60,
                // which leaves room for the deepest card's shift.
                rvHeight = (int) (measuredHeight + startIndex * Math.abs(cardConfig.transY));
            }
            int widthSpace = rvWidth - measuredWidth;
            int heightSpace = rvHeight - measuredHeight;
            // Centers the card: a 1080-pixel-wide list and a 900-pixel-wide card give left 90 and
            // right 990.
            layoutDecoratedWithMargins(view, widthSpace >> 1, heightSpace >> 1, widthSpace / 2 + measuredWidth,
                    heightSpace / 2 + measuredHeight);
            // Each level shrinks by scale. With scale 0.05, the card at index 2 is drawn at 0.9,
            // and with transY 30 it is moved 60 pixels down.
            view.setScaleX(1 - cardConfig.scale * i);
            view.setScaleY(1 - cardConfig.scale * i);
            view.setTranslationY(cardConfig.transY * i);
            if (cardConfig.cardBGResIds != null && cardConfig.cardBGResIds.length > 0) {
                // Indexes past the end of the array reuse its last background.
                backgroundIndex = i >= cardConfig.cardBGResIds.length ? cardConfig.cardBGResIds.length - 1 : i;
                view.setBackgroundResource(cardConfig.cardBGResIds[backgroundIndex]);
            }
            if (null != onLayoutChildrenListener) {
                onLayoutChildrenListener.onLayoutChild(view, i);
            }
        }
        if (null != onLayoutChildrenListener) {
            onLayoutChildrenListener.layoutChildrenFinish(recycler, state);
        }
    }

    /**
     * 子View布局完成监听器
     */
    public interface OnLayoutChildrenListener {

        /**
         * 卡片布局完成监听
         *
         * @param recycler
         * @param state
         */
        void layoutChildrenFinish(RecyclerView.Recycler recycler, RecyclerView.State state);

        /**
         * 卡片布局子View监听（全部布局完成前所有子View都会回调，且位置以从最后一项到第一项的顺序进行）
         *
         * @param child        卡片节点
         * @param childAdapPos 卡片在集合中的下标位置
         */
        void onLayoutChild(View child, int childAdapPos);

    }

    private OnLayoutChildrenListener onLayoutChildrenListener;

    public void setOnLayoutChildrenListener(OnLayoutChildrenListener onLayoutChildrenListener) {
        this.onLayoutChildrenListener = onLayoutChildrenListener;
    }
}
