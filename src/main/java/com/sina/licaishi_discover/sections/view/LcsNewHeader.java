/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a single text label, taken from its
 * own inflated layout, and changes that text with each refresh state. The constructor gives the
 * inherited title, arrow and progress fields bare views that it never attaches. onInitialized
 * keeps the kernel and asks it to paint the background color. setPrimaryColors changes that color
 * and repaints only when a kernel is already stored. onFinish returns 0, so the layout adds no
 * extra delay before closing the header.
 */
package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.sina.licaishi_discover.R;

public class LcsNewHeader extends InternalClassics<LcsNewHeader> implements RefreshHeader {
    private TextView  refreshText;

    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;//平移、拉伸、固定、拉伸和内容区拉伸
    private RefreshKernel mRefreshKernel;//刷新内核：用于执行下拉和动画操作
    private int mBackgroundColor;

    public LcsNewHeader(Context context) {
        this(context, null);
    }

    public LcsNewHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The inherited view fields get placeholder views so they are never null. The label that is
     * actually shown comes from the inflated layout.
     */
    public LcsNewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitleText = new TextView(context);
        mArrowView = new ImageView(context);
        mProgressView = new ImageView(context);

        inflate(context, R.layout.lcs_new_header, this);
        refreshText = (TextView)findViewById(R.id.refreshText);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        mRefreshKernel = kernel;
        // Until setPrimaryColors sets it, the color passed here is the field's default int value.
        mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None falls through to share the pull-down label, and Refreshing falls through to
            // share the refreshing label.
            case None:

            case PullDownToRefresh:
                refreshText.setText("下拉刷新");
                break;
            case Refreshing:

            case RefreshReleased:
                refreshText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                refreshText.setText("松开刷新");
                break;
            case ReleaseToTwoLevel:
                // The phone vibrates only when the label still shows the release-to-refresh text,
                // that is, on the first move from ReleaseToRefresh into the two-level zone. Once
                // the label changes, repeated ReleaseToTwoLevel calls do not vibrate again. Any
                // exception from vibrating is swallowed, so the label still updates.
                if (TextUtils.equals("松开刷新", refreshText.getText().toString())) {
                    try {
                        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(50);
                    } catch (Exception e) {

                    }
                }
                refreshText.setText("松手进入知了股票");
                break;
            case Loading:
                refreshText.setText("正在加载");
                break;
            default:
        }
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
    @Override
    public void setPrimaryColors(int... colors) {
        // An empty color array is ignored, and only the first color is used. A bitmap background
        // is left as it is.
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setBackgroundColor(mBackgroundColor = colors[0]);
                if (mRefreshKernel != null) {
                    mRefreshKernel.requestDrawBackgroundFor(this, mBackgroundColor);
                }
            }
        }
    }
}
