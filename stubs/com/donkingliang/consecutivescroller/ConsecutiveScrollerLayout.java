// Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller), which no registry serves: stacks its
// children at their full heights (lists and web pages included) and scrolls them as one column.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class ConsecutiveScrollerLayout extends ViewGroup {
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private boolean mDragging;
    private int mContentHeight;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int total = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Children whose height is wrap or match are measured with no height limit, so a
                // list or web page is laid out at its full content height and moves only with this
                // column. The library instead keeps a scrollable child within the layout's height
                // and scrolls that child's content in turn.
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
                        lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                total += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        mContentHeight = total;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(total, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                y += lp.topMargin;
                int left = getPaddingLeft() + lp.leftMargin;
                child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                y += child.getMeasuredHeight() + lp.bottomMargin;
            }
        }
        scrollTo(0, getScrollY());
    }

    private int maxScroll() {
        return Math.max(0, mContentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(mContentHeight, getHeight());
    }

    /** Scrolls so that the child (or a view inside it) stands at the top, as far as the content allows. */
    public void scrollToChild(View view) {
        int top = 0;
        for (View v = view; v != null && v != this && v.getParent() instanceof View; v = (View) v.getParent()) {
            top += v.getTop();
        }
        mScroller.forceFinished(true);
        scrollTo(0, top);
    }

    /** Measures the children again after one of them changed its height (a web page that grew). */
    public void checkLayoutChange() {
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDragging = !mScroller.isFinished();
            mScroller.forceFinished(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
            mDragging = true;
            mLastY = ev.getY();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollTo(0, getScrollY() + (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                int velocity = (int) -mVelocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFling) {
                    mScroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Only plain margins are read here, so the library's own child attributes, such as sticky
        // headers, have no effect.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
