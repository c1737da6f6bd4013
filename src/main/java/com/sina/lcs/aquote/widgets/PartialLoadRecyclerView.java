/*
 * Extends RecyclerView, which needs a LinearLayoutManager, to ask a listener for the item range
 * around the visible items once a scroll settles. It can also copy its scroll deltas onto a linked
 * PartialLoadRecyclerView. The item touch listener re-registers the internal scroll listener on
 * each ACTION_DOWN, and removes it on an ACTION_UP that left scrollY unchanged. The scroll
 * listener removes itself when the state returns to idle, then loads if the visible range has left
 * the cached window. While it is registered, every onScrolled delta goes to the caller's scroll
 * listener and to the linked view through scrollBy.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 局部加载RecyclerView
 * 通过setLoadDataListener可以设置需要处理的事件：加载：根据第一个可见位置和左右缓存数目可计算出需要开启线程需要处理的缓存位置范围
 **/

public class PartialLoadRecyclerView extends RecyclerView {

    private static final String TAG = "PartialLoadRecyclerView";

    public PartialLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PartialLoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialLoadRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An item touch listener sees each touch before the children do, so the scroll listener is
        // wired at the start of every gesture.
        addOnItemTouchListener(onItemTouchListener);
    }

    private OnLoadDataListener mOnLoadDataListener;
    private OnScrollListener mOnScrollListener;
    /**
     * A custom interface, separate from View.OnTouchListener. It is told of each event that the
     * item touch listener handles.
     */
    private onTouchListener mOnTouchListener;

    /**
     * Upper clamp for the window end.
     */
    private int mTotalItemCount = 200;//item的总数目
    private int mExtraItemCount = 8;//额外缓存的item数目
    private int mFirstDataPos = 0;//加载过的最前位置
    /**
     * Exclusive end of the window. At start, items 0..19 count as loaded.
     */
    private int mLastDataPos = 20;//缓存的已加载过的最末位置

    private int scrollListeners = 0;

    /**
     * Moved by the same pixel deltas as this view while this view's scroll listener is registered.
     */
    private PartialLoadRecyclerView mLinkageRv;

    public interface OnLoadDataListener {

        void onLoadData(int startPosition, int count);

    }

    private OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is SCROLL_STATE_IDLE: the drag and any fling are over. The listener detaches
            // itself until the next ACTION_DOWN.
            if (newState == 0) {
                String removeMessage = String.valueOf(this) + "   remove scroll:" + (--scrollListeners);
                recyclerView.removeOnScrollListener(onScrollListener);
                // The cast needs a LinearLayoutManager; any other layout manager throws
                // ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                if (isNeedGetData(first, last)) {
                    // For example, first 40 and last 47 give a start of 32, an end of 55, and
                    // onLoadData(32, 23).
                    mFirstDataPos = first - mExtraItemCount > 0 ? first - mExtraItemCount : 0;
                    // Clamps the end. For example, last 197 with 200 items gives 200.
                    mLastDataPos = last + mExtraItemCount > mTotalItemCount ? mTotalItemCount : last + mExtraItemCount;
                    if (mOnLoadDataListener != null) {
                        mOnLoadDataListener.onLoadData(mFirstDataPos, mLastDataPos - mFirstDataPos);
                    }
                }
            }
            // The caller's listener gets every state change, after the idle load check has run.
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrolled(recyclerView, dx, dy);
            }
            if (mLinkageRv != null) {
                // Applies the same dx and dy to the linked view, so it follows this one pixel for
                // pixel.
                mLinkageRv.scrollBy(dx, dy);
            }
        }
    };

    private OnItemTouchListener onItemTouchListener = new OnItemTouchListener() {

        private int lastY;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
            // RecyclerView calls an item listener's onTouchEvent only after that listener
            // intercepts. Calling it here while idle sees each event, and returning false leaves
            // normal scrolling in place.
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
                // With the linked view idle, saves scrollY so that ACTION_UP can tell that nothing
                // scrolled.
                if (mLinkageRv.getScrollState() == 0) {
                    lastY = getScrollY();
                } else if (mLinkageRv.getScrollState() == SCROLL_STATE_SETTLING) {
                    // Detaching first means the idle state caused by stopScroll never reaches the
                    // linked view's listener. The linked view then neither runs its load check nor
                    // forwards deltas.
                    mLinkageRv.removeScrollListener();
                    mLinkageRv.stopScroll();
                }
                // Removing before adding keeps the listener registered only once, even across
                // repeated downs.
                recyclerView.removeOnScrollListener(onScrollListener);
                recyclerView.addOnScrollListener(onScrollListener);
                String addMessage = String.valueOf(this) + "  add scroll:" + (++scrollListeners);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && recyclerView.getScrollY() == lastY) {
                String removeMessage = String.valueOf(this) + "   remove scroll:" + (--scrollListeners);
                // A touch that scrolled nothing never reaches idle through the listener, so the
                // listener is removed here.
                recyclerView.removeOnScrollListener(onScrollListener);
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    };

    /**
     * Public, so a linked view can detach this view's listener before stopping its fling.
     */
    public void removeScrollListener() {
        String removeMessage = this + "   remove scroll:" + (--scrollListeners);
        removeOnScrollListener(onScrollListener);
    }


    private boolean isNeedGetData(int firstVisibleItem, int lastVisibleItem) {
        return (firstVisibleItem < mFirstDataPos || lastVisibleItem >= mLastDataPos);
    }

    /**
     * Links one way only. For two-way following, each view must be linked to the other.
     */
    public void setLinkageRecyclerView(PartialLoadRecyclerView linkageRv) {
        mLinkageRv = linkageRv;
    }

    public void setLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.mOnLoadDataListener = onLoadDataListener;
    }

    public void setScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * Takes the custom interface rather than View.OnTouchListener, so View's own touch listener is
     * left unchanged.
     */
    public void setOnTouchListener(onTouchListener onTouchListener) {
        this.mOnTouchListener = onTouchListener;
    }

    public void setTotalItemCount(int itemCount) {
        mTotalItemCount = itemCount;
    }

    public interface onTouchListener {
        void onTouch(RecyclerView recyclerView, MotionEvent motionEvent);
    }

}
