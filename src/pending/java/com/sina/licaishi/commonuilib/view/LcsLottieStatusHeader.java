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
public class LcsLottieStatusHeader extends LinearLayout implements RefreshHeader {
    /**
     * The same static, non-final texts as LcsLottieHeader, but held separately, so changing one
     * class's text does not affect the other.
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
     * Returned from onFinish as how long, in milliseconds, the result text is shown before the
     * header closes.
     */
    protected int mFinishDuration = 500;

    public LcsLottieStatusHeader(Context context) {
        super(context);
        initView(context, null);
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    /**
     * Same as LcsLottieHeader except for the layout it inflates. Every constructor calls this
     * before any callback can reach tvTitleText.
     */
    private void initView(Context context, AttributeSet attrs) {
        View view = View.inflate(context, R.layout.layout_refresh_status_header, this);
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
        // States without a case keep the current text, so the onFinish text is not overwritten
        // while the header closes.
        switch (newState) {
            // None shares the pull prompt, so an idle header shows the prompt again.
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
     * Shows success or failure, then returns mFinishDuration as the close delay in milliseconds.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            tvTitleText.setText(LcsLottieStatusHeader.REFRESH_HEADER_FINISH);
        } else {
            tvTitleText.setText(LcsLottieStatusHeader.REFRESH_HEADER_FAILED);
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

    public LcsLottieStatusHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LcsLottieStatusHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LcsLottieStatusHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }
}
