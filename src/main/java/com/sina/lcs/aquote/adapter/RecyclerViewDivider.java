/*
 * Reserves space beside each item and paints a divider into that space. getItemOffsets widens the
 * bottom edge (HORIZONTAL) or right edge (VERTICAL) of every item by mDividerSize, and onDraw
 * fills that same strip for each attached child. Each public constructor first runs the private
 * one to check the orientation, then sets up either mDivider or mPaint. Which of the two is set
 * decides how onDraw paints.
 */
package com.sina.lcs.aquote.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines, drawn from a drawable or as a plain colour of a given thickness in pixels.
 * HORIZONTAL draws a horizontal line under each row (for a list that runs down the screen);
 * VERTICAL draws a vertical line after each column.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Set once and already checked to be one of the two LinearLayoutManager constants.
     */
    private final int mOrientation;
    /**
     * Set only by the drawable constructor; onDraw uses it when present.
     */
    private Drawable mDivider;
    /**
     * Set only by the colour constructor; onDraw uses it only when mDivider is null.
     */
    private Paint mPaint;
    /**
     * Thickness in pixels: the drawable's intrinsic height for HORIZONTAL or its width for
     * VERTICAL, or else the given size. It stays 0 if the drawable fails to load.
     */
    private int mDividerSize;

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // A null drawable leaves the size at 0 and mPaint unset, so no space is reserved and
        // nothing is drawn.
        if (mDivider != null) {
            mDividerSize = orientation == LinearLayoutManager.HORIZONTAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        }
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        this(orientation);
        mDividerSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private RecyclerViewDivider(int orientation) {
        // Rejects every other int, so the if/else branches below only ever see the two valid
        // values.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the extra space, the last one included, so the list also ends with a
        // divider.
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so dividers are drawn for on-screen rows alone.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left;
            int top;
            int right;
            int bottom;
            // The band spans the parent's padded width and starts just past the child's bottom
            // margin, where the offset space lies. For example, a child bottom of 200 with
            // bottomMargin 4 and size 2 gives a band from 204 to 206.
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                left = parent.getPaddingLeft();
                right = parent.getMeasuredWidth() - parent.getPaddingRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDividerSize;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + mDividerSize;
            }
            // If neither a drawable nor a paint is set, this child gets no divider.
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            } else if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
