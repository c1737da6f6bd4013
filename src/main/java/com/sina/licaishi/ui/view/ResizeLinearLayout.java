/*
 * Forces a LinearLayout to a fixed width of 45% of the screen width reported by ScreenUtils,
 * whatever width its parent offers. Height measurement still follows the parent's spec and
 * LinearLayout's usual rules.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;

public class ResizeLinearLayout extends LinearLayout {

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is discarded. The cast truncates, so a 1080-wide screen gives
        // 486, and a 1081-wide screen also gives 486 (486.45 truncated).
        super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (ScreenUtils.getWidth(getContext()) * 0.45), View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    public ResizeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
