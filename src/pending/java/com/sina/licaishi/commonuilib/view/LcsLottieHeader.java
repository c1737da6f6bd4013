package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.sina.licaishi.commonuilib.R;

/**
 * 自定义classic加载视图
 */
public class LcsLottieHeader extends LinearLayout implements RefreshHeader {
    /**
     * These texts are static and not final, so changing one changes it for every instance of this
     * header. REFRESHING and LOADING hold the same text, so pull-to-refresh and load-more look
     * alike.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "加载中...";
    public static String REFRESH_HEADER_LOADING = "加载中...";
    public static String REFRESH_HEADER_RELEASE = "松开立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    private TextView tvTitleText;
    private String TAG = "LcsClassicHeader";
    /**
     * Returned from onFinish as the time in milliseconds the finish or failure text stays before
     * the header closes.
     */
    protected int mFinishDuration = 500;

    public LcsLottieHeader(Context context) {
        super(context);
        initView(context, null);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    /**
     * Every constructor calls this, so tvTitleText is always set before any callback uses it.
     * attrs is accepted but not read.
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children straight to this
        // LinearLayout, so getView can return this.
        View view = View.inflate(context, R.layout.layout_refresh_header, this);
        tvTitleText = view.findViewById(R.id.tv_title);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed, such as the finish states, leave the text unchanged, so the text set
        // in onFinish stays visible until the header closes.
        switch (newState) {
            // None falls through to the pull prompt, so a reset header shows it again before the
            // next drag.
            case None:
            case PullDownToRefresh:
                tvTitleText.setText(REFRESH_HEADER_PULLDOWN);

                break;
            case Refreshing:
                tvTitleText.setText(REFRESH_HEADER_REFRESHING);

                break;
            case ReleaseToRefresh:
                tvTitleText.setText(REFRESH_HEADER_RELEASE);

                break;
            case Loading:
                tvTitleText.setText(REFRESH_HEADER_LOADING);
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        String isDraggingInfo = "isDragging=" + isDragging;
        String percentInfo = "percent=" + percent;
        String offsetInfo = "offset=" + offset;
        String heightInfo = "height=" + height;
        String maxDragHeightInfo = "maxDragHeight=" + maxDragHeight;

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    /**
     * Picks the finish or failure text, then returns the delay before the header closes.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            tvTitleText.setText(LcsLottieHeader.REFRESH_HEADER_FINISH);
        } else {
            tvTitleText.setText(LcsLottieHeader.REFRESH_HEADER_FAILED);
        }
        return mFinishDuration;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    public LcsLottieHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LcsLottieHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LcsLottieHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }
}
