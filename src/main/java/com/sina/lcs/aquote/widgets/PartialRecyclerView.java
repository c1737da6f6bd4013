/*
 * Keeps a paired PartialRecyclerView scrolled in step with this view. Each ACTION_DOWN registers
 * the scroll listener again, first stopping a partner that is still settling. While isControl is
 * true, onScrolled passes each pixel delta to the partner with scrollBy. isControl is set when
 * this view is dragged or the partner is not in control. It is cleared, and the listener removed,
 * once scrolling goes idle. The scroll listener reads the partner's flag, so the partner is
 * expected to be linked before touches arrive.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * description:嵌套滑动框线recyclerView滑动同步
 **/

public class PartialRecyclerView extends RecyclerView {

    /**
     * Kept here instead of being passed to View, so View's own touch dispatch never calls it. Only
     * the item touch listener does.
     */
    private View.OnTouchListener mOnTouchListener;

    public PartialRecyclerView(Context context) {
        this(context, null);
    }

    public PartialRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnItemTouchListener(onItemTouchListener);
    }

    //联动滑动的recyclerView
    private PartialRecyclerView mLinkageRv;
    //为true时，本RV的滑动会同步到mLinkageRv
    public boolean isControl;

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //当mLinkageRv不可控或this为手滑动 则设置为可控
            if (!mLinkageRv.isControl || newState == SCROLL_STATE_DRAGGING) {
                isControl = true;
            }
            // State 0 is idle. Dropping the listener and the flag together keeps an idle view from
            // forwarding later deltas.
            if (newState == 0) {
                recyclerView.removeOnScrollListener(onScrollListener);
                isControl = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //如果this可控，则向mLinkageRv发送scrollBy的值，实现同步滑动效果
            if (mLinkageRv != null && isControl) {
                // Same pixel delta applied to the partner.
                mLinkageRv.scrollBy(dx, dy);
            }
        }
    };

    private OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {

        private int lastY;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
            // Item listeners get onTouchEvent only after intercepting, so idle events are handled
            // here and false keeps normal scrolling.
            if (recyclerView.getScrollState() == 0) {
                onTouchEvent(recyclerView, e);
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
            if (mOnTouchListener != null) {
                mOnTouchListener.onTouch(recyclerView, motionEvent);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && mLinkageRv != null) {
                if (mLinkageRv.getScrollState() == 0) {
                    // Saved so that ACTION_UP can detect a touch that did not scroll.
                    lastY = getScrollY();
                } else if (mLinkageRv.getScrollState() == SCROLL_STATE_SETTLING) {
                    // Detaching before stopScroll keeps the partner's listener from reacting to
                    // the idle state that the stop causes.
                    mLinkageRv.removeScrollListener();
                    mLinkageRv.stopScroll();
                }
                //先移除再添加，避免重复注册onScrollListener
                recyclerView.removeOnScrollListener(onScrollListener);
                recyclerView.addOnScrollListener(onScrollListener);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && recyclerView.getScrollY() == lastY) {
                // No scroll happened, so no idle state will remove the listener; it is removed
                // here instead.
                recyclerView.removeOnScrollListener(onScrollListener);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    };

    public void removeScrollListener() {
        removeOnScrollListener(onScrollListener);
    }

    public void setLinkageRecyclerView(PartialRecyclerView linkageRv) {
        mLinkageRv = linkageRv;
    }

    public interface onTouchListener {
        void onTouch(RecyclerView recyclerView, MotionEvent motionEvent);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.mOnTouchListener = onTouchListener;
    }

}
