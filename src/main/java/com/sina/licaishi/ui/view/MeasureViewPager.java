/*
 * A ViewPager whose height is the tallest child page. With no pages yet, it estimates a height
 * from the screen width and the host activity's requested orientation.
 */
package com.sina.licaishi.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.uilib.FlowLayout.UIUtils;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;

public class MeasureViewPager extends ViewPager {

    public MeasureViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each page report its full natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        //没有子页面时按屏幕宽度估算默认高度
        if (getChildCount() <= 0) {
            int defHeight = 0;
            // The context must be an Activity, or this cast throws.
            Activity root = (Activity) getContext();
            int orientation = root.getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏的
                // At a width of 1080 px and 3 px per dp: (1080 − 39) / 4 − 96 ≈ 164, then 164 ×
                // 1.00833 × 2 + 315 ≈ 645 px.
                defHeight = (int) ((ScreenUtils.getWidth(getContext()) - UIUtils.dp2px(13, getContext())) / 4 - UIUtils.dp2px(32, getContext()));
                defHeight = (int) (defHeight * 1.0083333333333333 * 2 + UIUtils.dp2px(105, getContext()));
            } else {//横屏
                defHeight = (int) ((ScreenUtils.getWidth(getContext()) * 0.45 - UIUtils.dp2px(120, getContext())) / 3);
                defHeight = (int) (defHeight * 1.0083333333333333 * 2 + UIUtils.dp2px(108, getContext()));
            }
            height = defHeight;
        }
        // EXACTLY fixes the pager at the chosen height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public MeasureViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
