// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: a layout that holds
// its content between a header and a footer; pulling the content down past the header's height refreshes,
// pulling it up past the footer's height loads more, and finishRefresh/finishLoadMore close them again.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import cn.com.syl.client.fast.R;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * Drag and maximum-drag rates are fixed in this stub, unlike the library, whose setDragRate
     * and setHeaderMaxDragRate can change them.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    /**
     * Every open and close here animates in 250 ms and nothing can change it, whereas the
     * library's rebound duration defaults to 300 ms and can be set.
     */
    private static final int DURATION = 250;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    protected RefreshContent mRefreshContent;
    protected RefreshInternal mRefreshHeader;
    protected RefreshInternal mRefreshFooter;
    protected RefreshKernel mKernel = new Kernel();
    protected ScrollBoundaryDecider mScrollBoundaryDecider;
    protected int mFixedHeaderViewId;
    protected int mFixedFooterViewId;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore;
    protected boolean mManualLoadMore;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    protected boolean mFooterNoMoreData;
    protected int mSpinner;
    protected RefreshState mState = RefreshState.None;

    private final int mDefaultEdgeHeight;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mFooterHeightSet = -1;
    private int mHeaderBackgroundColor;
    private int mFooterBackgroundColor;
    private final Paint mPaint = new Paint();
    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;
    private int mDragSign;
    private RefreshInternal mInitializedHeader;
    private RefreshInternal mInitializedFooter;
    private ValueAnimator mAnimator;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultEdgeHeight = mHeaderHeight = mFooterHeight = dp(60);
        // This stub reads only these five attributes; the library also reads others, such as
        // srlPrimaryColor, srlDragRate and srlReboundDuration, which are ignored here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        mEnableRefresh = a.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, true);
        mManualLoadMore = a.hasValue(R.styleable.SmartRefreshLayout_srlEnableLoadMore);
        mEnableLoadMore = a.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMore, false);
        mEnableLoadMoreWhenContentNotFull = a.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull, true);
        mFixedHeaderViewId = a.getResourceId(R.styleable.SmartRefreshLayout_srlFixedHeaderViewId, View.NO_ID);
        mFixedFooterViewId = a.getResourceId(R.styleable.SmartRefreshLayout_srlFixedFooterViewId, View.NO_ID);
        a.recycle();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = new RefreshContentWrapper(child);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            boolean enableLoadMore = mEnableLoadMore;
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext()));
            mEnableLoadMore = enableLoadMore;
        }
        for (int i = 0; i < getChildCount() && mRefreshContent == null; i++) {
            View child = getChildAt(i);
            if (child != mRefreshHeader.getView() && child != mRefreshFooter.getView()) {
                mRefreshContent = new RefreshContentWrapper(child);
            }
        }
        if (mRefreshContent != null) {
            mRefreshContent.setScrollBoundaryDecider(mScrollBoundaryDecider);
            mRefreshContent.setEnableLoadMoreWhenContentNotFull(mEnableLoadMoreWhenContentNotFull);
            mRefreshContent.setUpComponent(mKernel, mFixedHeaderViewId > 0 ? findViewById(mFixedHeaderViewId) : null,
                    mFixedFooterViewId > 0 ? findViewById(mFixedFooterViewId) : null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = mRefreshContent == null ? null : mRefreshContent.getView();
        if (content != null && content.getParent() == this) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            height = resolveSize(content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        mHeaderHeight = measureEdge(mRefreshHeader, -1, width, height);
        mFooterHeight = measureEdge(mRefreshFooter, mFooterHeightSet, width, height);
    }

    /** Measures a header or footer and returns the distance that triggers it. */
    private int measureEdge(RefreshInternal internal, int fixedHeight, int width, int height) {
        if (internal == null) {
            return fixedHeight > 0 ? fixedHeight : mDefaultEdgeHeight;
        }
        View view = internal.getView();
        int lpHeight = view.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT : view.getLayoutParams().height;
        int spec;
        if (internal.getSpinnerStyle() == SpinnerStyle.MatchLayout) {
            spec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (fixedHeight > 0 || lpHeight >= 0) {
            spec = MeasureSpec.makeMeasureSpec(fixedHeight > 0 ? fixedHeight : lpHeight, MeasureSpec.EXACTLY);
        } else {
            spec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), spec);
        if (fixedHeight > 0 || internal.getSpinnerStyle() == SpinnerStyle.MatchLayout || view.getMeasuredHeight() <= 0) {
            return fixedHeight > 0 ? fixedHeight : mDefaultEdgeHeight;
        }
        return view.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = mRefreshContent == null ? null : mRefreshContent.getView();
        if (content != null && content.getParent() == this) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.layout(0, getHeight() - footer.getMeasuredHeight(), footer.getMeasuredWidth(), getHeight());
        }
        if (mRefreshHeader != null && (changed || mInitializedHeader != mRefreshHeader)) {
            mInitializedHeader = mRefreshHeader;
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (mRefreshFooter != null && (changed || mInitializedFooter != mRefreshFooter)) {
            mInitializedFooter = mRefreshFooter;
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, maxDrag(mFooterHeight));
        }
        placeEdges(mSpinner);
    }

    private int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    /** A Translate header or footer slides in with the content; the others stay at their edge and are uncovered. */
    private static boolean slides(RefreshInternal internal) {
        return internal.getSpinnerStyle() == SpinnerStyle.Translate;
    }

    private void placeEdges(int spinner) {
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            header.setTranslationY(slides(mRefreshHeader) ? Math.max(spinner, 0) - header.getHeight() : 0);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            footer.setTranslationY(slides(mRefreshFooter) ? footer.getHeight() + Math.min(spinner, 0) : 0);
        }
    }

    /** Moves content, header and footer to spinner pixels (positive: header pulled out) and tells the header or footer. */
    protected void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        mSpinner = spinner;
        if (mRefreshContent != null) {
            mRefreshContent.moveSpinner(spinner);
        }
        placeEdges(spinner);
        if (mRefreshHeader != null && (spinner > 0 || old > 0)) {
            int offset = Math.max(spinner, 0);
            mRefreshHeader.onMoving(isDragging, offset / (float) mHeaderHeight, offset, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        if (mRefreshFooter != null && (spinner < 0 || old < 0)) {
            int offset = Math.max(-spinner, 0);
            mRefreshFooter.onMoving(isDragging, offset / (float) mFooterHeight, offset, mFooterHeight, maxDrag(mFooterHeight));
        }
        invalidate();
    }

    protected void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
        if (mMultiListener != null) {
            mMultiListener.onStateChanged(this, old, state);
        }
    }

    private void animSpinner(int to, int duration, ValueAnimator.AnimatorUpdateListener extra, Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> moveSpinner((Integer) animation.getAnimatedValue(), false));
        if (extra != null) {
            animator.addUpdateListener(extra);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                }
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    /**
     * Pulls are seen only through this method, and a drag starts only from the None state; the
     * library also takes part in nested scrolling as a parent, which this stub does not.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchY = e.getY();
            mDragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mDragging && isEnabled() && mState == RefreshState.None
                && mRefreshContent != null && Math.abs(e.getY() - mTouchY) > mTouchSlop) {
            boolean down = e.getY() > mTouchY;
            if (down ? mEnableRefresh && mRefreshContent.canRefresh() : mEnableLoadMore && mRefreshContent.canLoadMore()) {
                mDragging = true;
                mTouchY = e.getY();
                mDragSign = down ? 1 : -1;
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (!mDragging) {
            return super.dispatchTouchEvent(e);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            int spinner = (int) ((e.getY() - mTouchY) * DRAG_RATE);
            if (mDragSign > 0) {
                spinner = Math.min(Math.max(spinner, 0), maxDrag(mHeaderHeight));
                setState(spinner == 0 ? RefreshState.None : spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else {
                spinner = Math.max(Math.min(spinner, 0), -maxDrag(mFooterHeight));
                setState(spinner == 0 ? RefreshState.None
                        : -spinner >= mFooterHeight && !mFooterNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
            moveSpinner(spinner, true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            if (mState == RefreshState.ReleaseToRefresh) {
                startRefresh(DURATION, true);
            } else if (mState == RefreshState.ReleaseToLoad) {
                startLoadMore();
            } else {
                animSpinner(0, DURATION, null, () -> setState(RefreshState.None));
            }
        }
        return true;
    }

    private void startRefresh(int duration, boolean notify) {
        setState(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        animSpinner(mHeaderHeight, duration, null, () -> {
            setState(RefreshState.Refreshing);
            if (mRefreshHeader != null) {
                mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
            }
            if (notify && mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
            if (notify && mMultiListener != null) {
                mMultiListener.onRefresh(this);
            }
            if (notify && mRefreshListener == null && mMultiListener == null) {
                finishRefresh(3000, true);
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, mFooterHeight, maxDrag(mFooterHeight));
        }
        animSpinner(-mFooterHeight, DURATION, null, () -> {
            setState(RefreshState.Loading);
            if (mRefreshFooter != null) {
                mRefreshFooter.onStartAnimator(this, mFooterHeight, maxDrag(mFooterHeight));
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
            if (mMultiListener != null) {
                mMultiListener.onLoadMore(this);
            }
            if (mLoadMoreListener == null && mMultiListener == null) {
                finishLoadMore(2000, true, false);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSpinner > 0 && mHeaderBackgroundColor != 0) {
            mPaint.setColor(mHeaderBackgroundColor);
            canvas.drawRect(0, 0, getWidth(), mSpinner, mPaint);
        } else if (mSpinner < 0 && mFooterBackgroundColor != 0) {
            mPaint.setColor(mFooterBackgroundColor);
            canvas.drawRect(0, getHeight() + mSpinner, getWidth(), getHeight(), mPaint);
        }
        super.dispatchDraw(canvas);
    }

    /** The header and footer show only in the part of the layout that the content uncovers. */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean header = mRefreshHeader != null && child == mRefreshHeader.getView();
        if (!header && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
            return super.drawChild(canvas, child, drawingTime);
        }
        if (header ? mSpinner <= 0 : mSpinner >= 0) {
            return false;
        }
        canvas.save();
        canvas.clipRect(0, header ? 0 : getHeight() + mSpinner, getWidth(), header ? mSpinner : getHeight());
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void replaceEdge(RefreshInternal old, RefreshInternal now) {
        if (old != null && old.getView().getParent() == this) {
            removeView(old.getView());
        }
        View view = now.getView();
        LayoutParams lp = view.getLayoutParams() != null ? view.getLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (view.getParent() != this) {
            addView(view, now.getSpinnerStyle() == SpinnerStyle.FixedBehind ? 0 : -1, lp);
        }
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeightSet = dp(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        if (mRefreshContent != null) {
            mRefreshContent.setEnableLoadMoreWhenContentNotFull(enabled);
        }
        return this;
    }

    /**
     * This only sets the view's own nested-scrolling flag; nothing in this stub reacts to nested
     * scrolls, unlike the library, which moves the header and footer with them.
     */
    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        replaceEdge(mRefreshHeader, header);
        mRefreshHeader = header;
        mHeaderBackgroundColor = 0;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        replaceEdge(mRefreshFooter, footer);
        mRefreshFooter = footer;
        mFooterBackgroundColor = 0;
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        footer.setNoMoreData(mFooterNoMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** Closes the header after delayed ms (and the header's own finish time); a refresh also clears "no more data". */
    protected RefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.RefreshReleased) {
                    postDelayed(this, DURATION);
                } else if (mState == RefreshState.Refreshing) {
                    int stay = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(SmartRefreshLayout.this, success);
                    setState(RefreshState.RefreshFinish);
                    setNoMoreData(false);
                    postDelayed(() -> animSpinner(0, DURATION, null, () -> setState(RefreshState.None)), Math.max(stay, 0));
                }
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    /** Closes the footer after delayed ms, scrolling the content on by the footer's height so the new items show. */
    protected RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.LoadReleased) {
                    postDelayed(this, DURATION);
                    return;
                }
                if (mState == RefreshState.Loading) {
                    int stay = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(SmartRefreshLayout.this, success);
                    setState(RefreshState.LoadFinish);
                    postDelayed(() -> {
                        ValueAnimator.AnimatorUpdateListener scroll = mRefreshContent == null ? null : mRefreshContent.scrollContentWhenFinished(mSpinner);
                        animSpinner(0, DURATION, scroll, () -> setState(RefreshState.None));
                    }, Math.max(stay, 0));
                }
                if (noMoreData) {
                    setNoMoreData(true);
                }
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter instanceof RefreshFooter) {
            ((RefreshFooter) mRefreshFooter).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, DURATION, 1f, false);
    }

    /** Opens the header as if pulled and released after delayed ms; with animationOnly the listeners are not called. */
    @Override
    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        postDelayed(() -> {
            if (mState == RefreshState.None) {
                startRefresh(duration, !animationOnly);
            }
        }, Math.max(delayed, 0));
        return true;
    }

    private class Kernel implements RefreshKernel {
        @Override
        public RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor) {
            if (internal == mRefreshHeader) {
                mHeaderBackgroundColor = backgroundColor;
            } else if (internal == mRefreshFooter) {
                mFooterBackgroundColor = backgroundColor;
            }
            invalidate();
            return this;
        }
    }
}
