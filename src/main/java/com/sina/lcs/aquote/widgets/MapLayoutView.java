package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.lcs.aquote.widgets.treemap.TreeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud map: one coloured tile per child of the tree, its area proportional to the child's
 * size, showing the name over the value. Tiles are laid out by splitting the area in two along its
 * longer side, each part taking its group's share, until every tile has its own rectangle.
 */
public class MapLayoutView extends ViewGroup {

    public interface OnTreeMapItemClickListener<T> {
        void onClick(T data);
    }

    private static final int GAP_PX = 1;

    private final List<TreeMapItem> items = new ArrayList<>();
    private OnTreeMapItemClickListener listener;

    public MapLayoutView(Context context, TreeModel treeModel) {
        super(context);
        setBackgroundColor(Color.WHITE);
        if (treeModel != null) {
            for (TreeModel child : treeModel.getChildren()) {
                if (child.getItem() != null && child.getItem().getSize() > 0) {
                    items.add(child.getItem());
                }
            }
        }
        for (final TreeMapItem item : items) {
            TextView tile = new TextView(context);
            tile.setGravity(Gravity.CENTER);
            tile.setTextColor(Color.WHITE);
            tile.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            tile.setText(item.getName() + "\n" + (item.getDesc() == null ? "" : item.getDesc()));
            tile.setEllipsize(TextUtils.TruncateAt.END);
            try {
                tile.setBackgroundColor(Color.parseColor(item.getColor()));
            } catch (RuntimeException e) {
                tile.setBackgroundColor(Color.GRAY);
            }
            tile.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(item.getData());
                }
            });
            addView(tile);
        }
    }

    public void setOnItemClickListener(OnTreeMapItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width * 3 / 4;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutRange(0, items.size(), 0, 0, r - l, b - t);
    }

    private void layoutRange(int from, int to, int left, int top, int right, int bottom) {
        if (from >= to) {
            return;
        }
        if (to - from == 1) {
            View tile = getChildAt(from);
            int w = Math.max(0, right - left - GAP_PX);
            int h = Math.max(0, bottom - top - GAP_PX);
            tile.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            tile.layout(left, top, left + w, top + h);
            return;
        }
        double total = 0;
        for (int i = from; i < to; i++) {
            total += items.get(i).getSize();
        }
        // The first group takes items until it holds about half the weight.
        int split = from + 1;
        double first = items.get(from).getSize();
        while (split < to - 1 && first + items.get(split).getSize() / 2 < total / 2) {
            first += items.get(split).getSize();
            split++;
        }
        double share = total > 0 ? first / total : 0.5;
        if (right - left >= bottom - top) {
            int mid = left + (int) Math.round((right - left) * share);
            layoutRange(from, split, left, top, mid, bottom);
            layoutRange(split, to, mid, top, right, bottom);
        } else {
            int mid = top + (int) Math.round((bottom - top) * share);
            layoutRange(from, split, left, top, right, mid);
            layoutRange(split, to, left, mid, right, bottom);
        }
    }
}
