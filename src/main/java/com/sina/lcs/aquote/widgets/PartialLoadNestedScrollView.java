/*
 * Wraps a NestedScrollView around a list and works out which item range to load once scrolling
 * stops. The scroll listener keeps the latest scrollY. On finger up, a timer polls every 80 ms
 * until two ticks see the same scrollY. It then maps scrollY and this view's height to the first
 * and last visible item, using one item height read from the bound RecyclerView. If that range
 * leaves the cached window, the window is widened by mExtraItemCount on each side, clamped to 0
 * and totalItems, and the listener gets the start and the count. setRecyclerView is expected to
 * have taken the item height before the first stop is handled.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;


public class PartialLoadNestedScrollView extends NestedScrollView {

    /**
     * Passed to timing, so the visible height in the item math is this scroll view's own height.
     */
    private View view = this;

    public PartialLoadNestedScrollView(Context context) {
        this(context, null);
    }

    public PartialLoadNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartialLoadNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both listeners are registered in the constructor, so scroll tracking needs no setup from
        // the caller.
        setOnScrollChangeListener(onScrollChangeListener);
        setOnTouchListener(onTouchListener);
        // Fires on every layout pass of this view's tree, not once, so onRefreshFinished can be
        // called many times. It is skipped while no listener is set.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (mOnLoadDataListener != null) {
                mOnLoadDataListener.onRefreshFinished();
            }
        });
    }

    /**
     * Latest vertical offset from the scroll listener. The timer compares it with mOldScrollY to
     * detect that scrolling has stopped.
     */
    private int mScrollY = 0;
    private int mOldScrollY = 0;
    /**
     * Keeps a second timer from starting while one is running. It is cleared when a timer starts
     * and set again when that timer sees the scroll stop.
     */
    private boolean needTiming = true;
    private boolean isFingerUp = true;

    private int mFirstDataPos = 0;//加载过的最前位置
    /**
     * Margin added on both sides of the visible range. For example, visible items 30..37 give a
     * window of 22..45.
     */
    private int mExtraItemCount = 8;//额外缓存的item数目
    /**
     * Items 0..19 count as loaded at start, so no load fires while the visible range stays inside
     * it.
     */
    private int mLastDataPos = 20;//缓存的已加载过的最末位置

    private OnLoadDataListener mOnLoadDataListener;
    private RecyclerView mRecyclerView;
    private Disposable timeDisposable;

    public interface OnLoadDataListener {

        void onLoadData(int startPosition, int count);

        void onRefreshFinished();
    }

    /**
     * True when the visible range reaches outside the window: a first index below the start, or a
     * last index at or past mLastDataPos, which is exclusive. With the defaults, a last index of
     * 20 triggers a load.
     */
    private boolean isNeedGetData(int firstVisibleItem, int lastVisibleItem) {
        return (firstVisibleItem < mFirstDataPos || lastVisibleItem >= mLastDataPos);
    }

    /**
     * Height in pixels of item 0, taken once by setRecyclerView. The index math treats every item
     * as this tall.
     */
    private int itemViewHeight;

    // 每80ms检查一次滚动位置，滚动停止后按可见范围决定是否加载数据
    private void timing(final View view) {
        // Results are observed on the main thread, so the fields shared with the scroll and touch
        // listeners are read on the UI thread. The error handler ignores failures.
        timeDisposable = Observable.interval(80L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    String scrollMessage = "scrollY:" + mScrollY + "   mScrollY:" + mScrollY;
                    // Two ticks with the same offset count as stopped. The first tick compares
                    // against the offset left by the previous timer, so a view that did not move
                    // stops at once.
                    if (mScrollY == mOldScrollY) {
                        timeDisposable.dispose();
                        needTiming = true;
                        // For example, scrollY 1500, item height 100 and view height 800 give
                        // first = 15 and last = 2300 / 100 = 23.
                        int firstVisibleItem = mScrollY / itemViewHeight;
                        int lastVisibleItem = (mScrollY + view.getHeight()) / itemViewHeight;
                        String visibleMessage = "first windowVisible:" + firstVisibleItem + "   last windowVisible:" + lastVisibleItem;
                        String needDataMessage = "is need get data:" + isNeedGetData(firstVisibleItem, lastVisibleItem);
                        if (isNeedGetData(firstVisibleItem, lastVisibleItem)) {
                            int firstDataPos = firstVisibleItem - mExtraItemCount;
                            // Clamps the start at 0. For example, first item 5 gives -3, which
                            // becomes 0.
                            mFirstDataPos = firstDataPos > 0 ? firstDataPos : 0;
                            // The end is clamped to totalItems. For example, last item 195 with
                            // 200 items gives 200, not 203.
                            mLastDataPos = lastVisibleItem + mExtraItemCount > totalItems ? totalItems : lastVisibleItem + mExtraItemCount;
                            if (mOnLoadDataListener != null) {
                                // The count is end minus start. In the earlier example the window
                                // is 7..31, so this calls onLoadData(7, 24).
                                mOnLoadDataListener.onLoadData(mFirstDataPos, mLastDataPos - mFirstDataPos);
                            }
                        }
                    }
                    // Stored on every tick, including the stopping one, so the next timer compares
                    // from this offset.
                    mOldScrollY = mScrollY;
                }, throwable -> {

                });
    }

    /**
     * Only records the offset. The timer does the stop detection and the loading.
     */
    private NestedScrollView.OnScrollChangeListener onScrollChangeListener = (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
        String scrollMessage = "scrollY:" + scrollY + "   oldY:" + oldScrollY;
        mScrollY = scrollY;
    };

    /**
     * Returns false, so touches still reach the NestedScrollView's own scrolling.
     */
    private OnTouchListener onTouchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isFingerUp = false;
                break;
            case MotionEvent.ACTION_UP:
                // A touch listener that acts on ACTION_UP calls performClick, so click handling
                // and accessibility still see the click.
                v.performClick();
                isFingerUp = true;
                // Starts at most one timer at a time. A timer already polling picks up further
                // scrolling through mScrollY.
                if (needTiming) {
                    needTiming = false;
                    timing(view);
                }
                break;
        }
        return false;
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setLoadDataListener(OnLoadDataListener onLoadDataListener) {
        this.mOnLoadDataListener = onLoadDataListener;
    }

    /**
     * 因为需要根据RecyclerView.item的高度来判断预加载，所以需要传递绑定要处理的RecyclerView
     */
    public void setRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Listens on the RecyclerView's tree because its first item may not be laid out yet when
        // this is called.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Waits until item 0 is laid out. The listener then removes itself, so the
                // height is taken only once.
                View firstView = layoutManager.findViewByPosition(0);
                if (firstView == null) {
                    return;
                }
                itemViewHeight = firstView.getHeight();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Upper bound for the window end. It is 200 until setTotalItems is called.
     */
    private int totalItems = 200;

    /**
     * Set this before scrolling, so the window end is clamped to the real item count.
     */
    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }
}
