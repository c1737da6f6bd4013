// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: the base of the classic
// header and footer, a row of arrow, progress and title that subclasses build and fill.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Builds the row of arrow, progress and title that the classic header and footer fill, then drives
 * it: the progress spins from onStartAnimator until onFinish, which returns the finish duration
 * (500 ms unless set), and showArrow hides it again. buildClassicRow must run before the other
 * methods, as the three views stay null until then.
 */
@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends InternalAbstract {
    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected RefreshKernel mRefreshKernel;
    protected int mFinishDuration = 500;
    protected int mBackgroundColor;

    public InternalClassics(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the centred row of arrow, spinning progress and title that the classic header and footer show. */
    protected void buildClassicRow(String title) {
        float density = getResources().getDisplayMetrics().density;
        int icon = (int) (20 * density);
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        mArrowView = new ImageView(getContext());
        mProgressView = new ImageView(getContext());
        CircularProgressDrawable progress = new CircularProgressDrawable(getContext());
        progress.setStrokeWidth(2 * density);
        progress.setColorSchemeColors(0xff666666);
        mProgressView.setImageDrawable(progress);
        mProgressView.setVisibility(GONE);
        mTitleText = new TextView(getContext());
        mTitleText.setTextSize(15);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText(title);
        row.addView(mArrowView, new LinearLayout.LayoutParams(icon, icon));
        row.addView(mProgressView, new LinearLayout.LayoutParams(icon, icon));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (10 * density);
        row.addView(mTitleText, titleParams);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(row, params);
        setMinimumHeight((int) (60 * density));
    }

    public T setFinishDuration(int delay) {
        mFinishDuration = delay;
        return (T) this;
    }

    public T setArrowResource(@DrawableRes int resId) {
        mArrowView.setImageResource(resId);
        return (T) this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(mBackgroundColor = colors[0]);
            if (mRefreshKernel != null) {
                mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
            }
            if (colors.length > 1) {
                // The accent colour only recolours the title in this stub, while the library also
                // tints the arrow and the progress.
                mTitleText.setTextColor(colors[1]);
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        kernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** Stops the progress; returns how long the finished text stays. */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    /** Shows the arrow, pointing down at 0 degrees. */
    protected void showArrow(float rotation) {
        mProgressView.setVisibility(GONE);
        mArrowView.setVisibility(View.VISIBLE);
        mArrowView.animate().rotation(rotation);
    }
}
