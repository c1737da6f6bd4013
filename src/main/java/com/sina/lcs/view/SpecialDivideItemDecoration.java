/*
 * A RecyclerView decoration that draws a 1-pixel line along the bottom edge of either one chosen
 * adapter position or every visible child. The lines are drawn in onDraw, which runs before the
 * item views themselves are drawn.
 */
package com.sina.lcs.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpecialDivideItemDecoration extends RecyclerView.ItemDecoration {
    private int lineColor = Color.parseColor("#EAEAEA");

    /**
     * A negative position draws nothing. The constructor always overwrites this -1 default with
     * its argument.
     */
    private int specialPosition = -1;
    private Paint mPaint;

    public static final int ALL_POSITIONS = Integer.MAX_VALUE;

    /**
     * @param position 特定分隔线的位置，如果是{@link #ALL_POSITIONS}，则为所有分隔线
     */
    public SpecialDivideItemDecoration(int position) {
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(lineColor);
        this.specialPosition = position;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (specialPosition < 0) {
            return;
        }
        int count = parent.getChildCount();
        // Only attached children are visited, so a chosen position that is scrolled off screen
        // draws nothing. Each line spans the child from its left edge to its right edge at its
        // bottom.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (specialPosition == ALL_POSITIONS){
                c.drawLine(child.getLeft(),child.getBottom(), child.getRight(),child.getBottom(), mPaint);
            } else if (parent.getChildAdapterPosition(child) == specialPosition) {
                c.drawLine(child.getLeft(),child.getBottom(), child.getRight(),child.getBottom(), mPaint);
            }
        }
    }

    /**
     * Updates the paint as well, because the constructor copied the original color into it.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        mPaint.setColor(lineColor);
    }
}
