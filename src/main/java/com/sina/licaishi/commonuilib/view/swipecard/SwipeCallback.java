/*
 * Lets the user fling the top card of the stack left or right to remove it from the backing list.
 * Movement flags allow this only for adapter position 0. On each draw frame, when the holder is a
 * SwipeViewHolder, it gets the offset, the swipe distance and the config. A completed swipe
 * removes the item from the list and refreshes the whole adapter, so the layout manager rebuilds
 * the stack.
 */
package com.sina.licaishi.commonuilib.view.swipecard;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * @see ItemTouchHelper.Callback
 * 滑动回调,实现卡片滑动
 */
public class SwipeCallback extends ItemTouchHelper.SimpleCallback {
    //最大旋转角度
    public static final int MAX_ROTATION = 20;
    //适配器
    private RecyclerView.Adapter adapter;
    //数据源
    private ArrayList dataList;
    private CardConfig cardConfig;

    public SwipeCallback(@NonNull CardConfig cardConfig, RecyclerView.Adapter adapter, ArrayList arrayList) {
        super(cardConfig.dragDirs, cardConfig.swipeDirs);
        this.adapter = adapter;
        this.dataList = arrayList;
        this.cardConfig = cardConfig;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int tempSwipeDir = 0;
        // Every other position gets no flags, so the cards below the top cannot be dragged or
        // swiped.
        if (viewHolder.getAdapterPosition() == 0) {
            //只有最上层的卡片可以左右滑动和拖动
            tempSwipeDir = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(tempSwipeDir, tempSwipeDir);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The distance handed to the holder is the list width times the swipe threshold, for
        // example 300 pixels for a 1000-pixel-wide list.
        if (viewHolder instanceof SwipeViewHolder) {
            ((SwipeViewHolder) viewHolder).onChildDraw(recyclerView, viewHolder, dX, dY, recyclerView.getWidth() * getSwipeThreshold(null), cardConfig, MAX_ROTATION);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A card must move 30% of the list width to count as swiped. SwipeCardRecycleView also
        // uses this value to size its automatic swipe.
        return 0.3f;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return defaultValue;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return defaultValue;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means dragging never reorders items.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The holder is reset before the position check, so the reset happens even when the swipe
        // is then ignored.
        if (viewHolder instanceof SwipeViewHolder) {
            ((SwipeViewHolder) viewHolder).reset();
        }
        // getAdapterPosition returns -1 when the holder no longer has a position, and this check
        // rejects that case.
        if (viewHolder.getAdapterPosition() < 0 || viewHolder.getAdapterPosition() >= dataList.size()) {
            return;
        }
        dataList.remove(viewHolder.getAdapterPosition());
        // A full data-set change makes the layout manager rebuild the stack from the new first
        // items.
        adapter.notifyDataSetChanged();
        if (viewHolder instanceof SwipeViewHolder) {
            ((SwipeViewHolder) viewHolder).onSwiped(direction);
        }
    }

}
