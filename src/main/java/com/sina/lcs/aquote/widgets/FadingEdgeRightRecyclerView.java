/*
 * A RecyclerView that fades only its right edge. The fade is switched on and sized at
 * construction; the left strength is forced to 0 and the right strength is left to RecyclerView.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * 支持右边渐变的RecyclerView
 */
public class FadingEdgeRightRecyclerView extends RecyclerView {

    public FadingEdgeRightRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FadingEdgeRightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //支持水平滑动实现屏幕边缘渐变
        setHorizontalFadingEdgeEnabled(true);
        //设置渐变宽度
        setFadingEdgeLength((int) ScreenUtil.dp2px(getContext(), 73f));
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        //取消左边渐变
        return 0;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        //沿用系统算法实现右边渐变
        return super.getRightFadingEdgeStrength();
    }
}
