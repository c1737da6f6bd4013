/*
 * Leaves room under the adapter's last row and draws TEXT centred in it, but only while noMoreData
 * is set. getItemOffsets reserves a 40 dp band below that row, and onDraw draws into the same band
 * on the row's visible view. The flag is only read during layout and drawing.
 */
package com.sina.licaishi.commonuilib.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Once told that the list has no more data, leaves room under the last row and writes a
 * "no more" line there.
 */
public class NoMoreDataFooterDecoration extends RecyclerView.ItemDecoration {

    static final String TEXT = "没有更多了";

    private boolean noMoreData;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NoMoreDataFooterDecoration() {
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean getNoMoreData() {
        return noMoreData;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // With no items, getItemCount() - 1 is -1, the same as NO_POSITION, so the extra check
        // keeps a view without a position from counting as last.
        return adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1;
    }

    private static int height(RecyclerView parent) {
        // Converts 40 dp to pixels and truncates; for example, a density of 2.75 gives 110.
        return (int) (40 * parent.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (noMoreData && isLast(view, parent)) {
            outRect.set(0, 0, 0, height(parent));
        } else {
            // The same outRect is reused for every view, so any earlier offset must be cleared
            // here.
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!noMoreData) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                // The size is 13 sp, so it follows the user's font scale.
                paint.setTextSize(13 * parent.getResources().getDisplayMetrics().scaledDensity);
                // Ascent is negative, so subtracting half of descent plus ascent moves the
                // baseline down; the text is then vertically centred in the band that starts at
                // the child's bottom.
                float y = child.getBottom() + height(parent) / 2f - (paint.descent() + paint.ascent()) / 2f;
                c.drawText(TEXT, parent.getWidth() / 2f, y, paint);
            }
        }
    }
}
