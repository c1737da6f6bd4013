/*
 * A RecyclerView that never intercepts touches, so children get every gesture and scrolling only
 * happens through events no child consumes. It keeps its own touch slop, read from
 * ViewConfiguration at construction and updated whenever setScrollingTouchSlop picks another
 * constant, so it stays in step with the slop RecyclerView itself uses.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

public class HomeRecyclerView extends RecyclerView {
    private static final String TAG = "HomeRecyclerView";

    private static final int INVALID_POINTER = -1;

    /**
     * The position of the pointer that is used to interpret touch gestures.
     */
    private int mScrollPointerId = INVALID_POINTER;

    // Touch/scrolling handling

    private int mTouchSlop;

    /**
     * X touch position while tracking movement. Relative to RecyclerView.
     */
    private int mInitialTouchX;
    /**
     * Y touch position while tracking movement. Relative to RecyclerView.
     */
    private int mInitialTouchY;

    public HomeRecyclerView(Context context) {
        this(context, null);
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
        // Default slop, scaled for the display; replaced if setScrollingTouchSlop is called later.
        mTouchSlop = viewConfig.getScaledTouchSlop();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
    }

    /**
     * Always false, including on down, so RecyclerView's own drag detection never steals a gesture
     * from a child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        //不拦截触摸事件
        return false;
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any constant other than the two below leaves mTouchSlop unchanged, though the superclass
        // call still sees it.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }
}
