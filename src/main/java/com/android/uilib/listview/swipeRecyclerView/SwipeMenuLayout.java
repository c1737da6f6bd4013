/*
 * Builds a swipeable row: the content fills the layout and a horizontal strip of buttons, made
 * from the SwipeMenu's items, is laid out just past the right edge, so scrolling the layout right
 * by up to the strip's width reveals it. Touches decide between a horizontal drag, which the row
 * takes from the list, and an ordinary press on the content. When the finger lifts, the row
 * animates open or shut, and opening reports to the SwipeMenuRecyclerView so only one row stays
 * open. The holder set after construction supplies the adapter position passed to the click
 * listener.
 */
package com.android.uilib.listview.swipeRecyclerView;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a {@link SwipeMenuRecyclerView}: the content fills the row and the menu buttons stand
 * to its right; dragging left scrolls them into view.
 */
@SuppressLint("ViewConstructor")
class SwipeMenuLayout extends FrameLayout {

    private final SwipeMenuRecyclerView mRecyclerView;
    private final LinearLayout mMenuView;
    private final int mTouchSlop;
    private RecyclerView.ViewHolder mViewHolder;
    private float mDownX;
    private float mDownY;
    /**
     * Scroll offset when the finger went down, so a drag continues from an already open menu
     * instead of from 0.
     */
    private int mDownScroll;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    SwipeMenuLayout(Context context, SwipeMenuRecyclerView recyclerView, View contentView, final SwipeMenu menu) {
        super(context);
        mRecyclerView = recyclerView;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        // The row takes the content's own height, or wraps it when the content has no layout
        // params yet.
        int height = contentParams == null ? LayoutParams.WRAP_CONTENT : contentParams.height;
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            if (item.getBackground() != 0) {
                button.setBackgroundResource(item.getBackground());
            }
            // The position is read at click time; it is NO_POSITION when no holder is set or the
            // row is no longer bound, and then the listener is skipped and the menu just closes.
            button.setOnClickListener(v -> {
                SwipeMenuRecyclerView.OnMenuItemClickListener listener = mRecyclerView.getOnMenuItemClickListener();
                int position = mViewHolder == null ? RecyclerView.NO_POSITION : mViewHolder.getAdapterPosition();
                boolean keepOpen = false;
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    keepOpen = listener.onMenuItemClick(position, menu, index);
                }
                if (!keepOpen) {
                    smoothClose();
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    void setViewHolder(RecyclerView.ViewHolder holder) {
        mViewHolder = holder;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        // The strip starts at x = width, outside the visible area; a 1080 px row with a 300 px
        // strip places it from 1080 to 1380, shown as scrollX rises to 300.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), bottom - top);
    }

    private int menuWidth() {
        return mMenuView.getMeasuredWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScroll = getScrollX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A move becomes a drag only once it is past the touch slop and more horizontal
                // than vertical, which leaves vertical moves to the list's scrolling.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    // The list stops intercepting for the rest of this gesture, so a later
                    // vertical drift does not hand it back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScroll = getScrollX();
                // Passing the down to FrameLayout keeps the content's press state, and returning
                // true keeps the rest of the gesture coming here.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The row's press is given up once it is dragged.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    // A finger moving left raises the scroll: from scroll 0, down at x 500 and now
                    // at 380 gives 0 + 500 - 380 = 120, then clamped into 0..menuWidth.
                    int scroll = (int) (mDownScroll + mDownX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Half the strip decides: with a 300 px menu, a scroll of 151 opens and 150 or
                    // less closes.
                    if (getScrollX() > menuWidth() / 2) {
                        smoothOpen();
                    } else {
                        smoothClose();
                    }
                    return true;
                }
                if (getScrollX() > 0) {
                    // A tap on the row while its menu is open closes the menu.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    smoothClose();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    void smoothOpen() {
        // Registered before animating so the list can close any other open row.
        mRecyclerView.onMenuOpened(this);
        animateTo(menuWidth(), mRecyclerView.getOpenInterpolator());
    }

    void smoothClose() {
        animateTo(0, mRecyclerView.getCloseInterpolator());
    }

    void close() {
        // Resets at once with no animation; the adapter calls this on bind so a recycled row does
        // not show an old open menu.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        scrollTo(0, 0);
    }

    private void animateTo(int target, Interpolator interpolator) {
        // A running animation is cancelled so two animators never fight over scrollX; the new one
        // starts from the current offset, so a close can interrupt an open midway.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(getScrollX(), target);
        mAnimator.setDuration(250);
        // With no interpolator set on the list, ValueAnimator's default is kept.
        if (interpolator != null) {
            mAnimator.setInterpolator(interpolator);
        }
        mAnimator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        mAnimator.start();
    }
}
