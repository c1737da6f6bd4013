/*
 * Turns RecyclerView item gaps into grid lines: each item is offset one pixel on the left and
 * bottom, and the gray fill drawn under the items shows through those gaps.
 */
package com.sina.licaishi.mock_trade.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MedalItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(1, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        c.drawColor(Color.parseColor("#e6e6e6"));
    }
}
