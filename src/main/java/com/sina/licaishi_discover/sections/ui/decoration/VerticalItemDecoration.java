/*
 * Draws a horizontal line along the bottom edge of each visible RecyclerView child, inset by left
 * and right margins, using a filled stroke whose width is the given line size. The last adapter
 * item gets a line only when drawEndItem is true.
 */
package com.sina.licaishi_discover.sections.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView横线分割线
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int marginLeft;
    private int marginRight;
    private boolean drawEndItem = true;

    public VerticalItemDecoration(int lineColor, int lineSize, int marginLeft, int marginRight, boolean drawEndItem) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.drawEndItem = drawEndItem;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setStrokeWidth(lineSize);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // Without an adapter there is no item count to find the last item, so nothing is drawn.
        if(parent.getAdapter() == null) return;
        // Only children currently attached are visited, so lines are drawn only for items on
        // screen.
        int size = parent.getChildCount();
        for (int i = 0; i < size; i++) {
            View itemView = parent.getChildAt(i);
            //由于最后一项下面我也需要线，所以自定义最后一项
            boolean lastItem = parent.getChildAdapterPosition(itemView) == parent.getAdapter().getItemCount() - 1;
            if (!lastItem || drawEndItem) {
                // The line is centred on the child's bottom edge, so half of the stroke width
                // falls inside the item.
                canvas.drawLine(itemView.getLeft() + marginLeft, itemView.getBottom(), itemView.getRight() - marginRight, itemView.getBottom(), mPaint);

            }
        }
    }
}
