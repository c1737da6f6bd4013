package com.android.uilib.FlowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;

import java.util.List;

/**
 * A row of round avatars (a circle's most active members). Each avatar is as tall as the row;
 * with the flag set they overlap, each placed the spacing (dp) after the one before, otherwise
 * they stand side by side that far apart. The last url is drawn on top.
 */
public class FlowLayout extends ViewGroup {

    private boolean flag;
    private float spWidth = 10;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlag(boolean overlap) {
        flag = overlap;
        requestLayout();
    }

    public void setSpWidth(float dp) {
        spWidth = dp;
        requestLayout();
    }

    public void setUrls(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            ImageView avatar = new ImageView(getContext());
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(avatar);
            LcsImageLoader.loadUserCircleImage(avatar, url);
        }
    }

    private int size(int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        return MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || h == 0
                ? UIUtils.dp2px(24, getContext()).intValue() : h;
    }

    private int step(int size) {
        int sp = UIUtils.dp2px(spWidth, getContext()).intValue();
        return flag ? sp : size + sp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = size(heightMeasureSpec);
        int child = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(child, child);
        }
        int n = getChildCount();
        int width = n == 0 ? 0 : step(size) * (n - 1) + size;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = getMeasuredHeight();
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(x, 0, x + size, size);
            x += step(size);
        }
    }
}
