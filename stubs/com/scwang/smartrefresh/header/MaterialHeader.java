// Stand-in for SmartRefreshHeader 1.x (com.scwang.smartrefresh.header), which no registry serves: the material
// header, a circular progress that slides in over the content and spins while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * The progress sits in a plain ImageView here, with no white circle or shadow behind it, both of
 * which the library's material header draws.
 */
public class MaterialHeader extends InternalAbstract implements RefreshHeader {
    private final CircularProgressDrawable mProgress;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.FixedFront;
        float density = getResources().getDisplayMetrics().density;
        mProgress = new CircularProgressDrawable(context);
        mProgress.setStyle(CircularProgressDrawable.DEFAULT);
        mProgress.setArrowEnabled(true);
        ImageView circle = new ImageView(context);
        circle.setImageDrawable(mProgress);
        LayoutParams params = new LayoutParams((int) (40 * density), (int) (40 * density));
        params.addRule(CENTER_IN_PARENT);
        addView(circle, params);
        setMinimumHeight((int) (70 * density));
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            mProgress.setColorSchemeColors(colors);
        }
    }

    /** The arc grows with the pull and turns once a full height is pulled. */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            mProgress.setStartEndTrim(0f, Math.min(0.8f, percent * 0.8f));
            mProgress.setArrowScale(Math.min(1f, percent));
            mProgress.setProgressRotation(percent * 0.5f);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgress.setArrowEnabled(false);
        mProgress.start();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.stop();
        mProgress.setArrowEnabled(true);
        return 0;
    }
}
