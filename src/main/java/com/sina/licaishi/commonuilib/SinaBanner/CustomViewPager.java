/*
 * A ViewPager that reorders child drawing so that the child whose centre lies closest to the
 * pager's own centre is drawn last, on top of its neighbours. Distances come from screen
 * coordinates and are cached across the drawing-order queries of one pass.
 */
package com.sina.licaishi.commonuilib.SinaBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 过程：根据view的中心点X轴坐标获取view位置信息，然后进行view布局排序
 */

public class CustomViewPager extends ViewPager {

    /**
     * Maps each child's distance from the pager centre, made unique, to that child's index.
     */
    private SparseArray<Integer> childIndex;
    private ArrayList<Integer> childCenterXAbs;

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private int getViewCenterX(View targetView) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int left = location[0];

        return (left + targetView.getWidth() / 2);
    }

    private void init() {
        childIndex = new SparseArray<>();
        childCenterXAbs = new ArrayList<>();
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Rebuilt at the start of each drawing pass (i == 0) or when the cached count no longer
        // matches.
        if (i == 0 || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();
            int screenCenterX = getViewCenterX(this);
            for (int j = 0; j < childCount; j++) {
                View child = this.getChildAt(j);
                int centerX = getViewCenterX(child);
                int dx = Math.abs(screenCenterX - centerX);
                // Equal distances are bumped until free, so each child keeps its own key: two
                // children both 120 px off centre get 120 and 121.
                while (childIndex.get(dx) != null) {
                    dx += 1;
                }
                childCenterXAbs.add(dx);
                childIndex.append(dx, j);
            }
            Collections.sort(childCenterXAbs);
        }
        // Reads the sorted distances from the far end. With three children at distances 0, 300 and
        // 301, i = 0 returns the 301 child and i = 2 returns the centred one, which is drawn last.
        int position = childCount - 1 - i;
        return childIndex.get(childCenterXAbs.get(position));
    }

}
