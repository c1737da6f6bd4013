/*
 * An overlay of live-video controls: a title, back, full-screen toggle and a pause/play button.
 * Taps become calls on an OnControlClickListener set by the host, and the setters show or hide the
 * back, full-screen and pause buttons and swap the full-screen icon. The full-screen button keeps
 * its own activated flag, which flips on every tap before the listener hears of it.
 */
package com.sina.licaishi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

@NBSInstrumented
public class BigLiveControlView extends RelativeLayout implements View.OnClickListener {
    private TextView mTvTitle;
    private ImageView mIvBack;
    private ImageView mBtnScreen;
    private ImageView mBtnPause;
    private OnControlClickListener onControlClickListener;

    /**
     * The inflation constructors pass false to initView(boolean) where this one passes isReponse.
     */
    public BigLiveControlView(Context context, boolean isReponse) {
        super(context);
        initView(isReponse);
    }

    private void initView() {
        initView(false);
    }

    public BigLiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BigLiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(boolean isReponse) {
        // With attachToRoot true, the layout's views become children of this view, and inflate
        // returns this view itself.
        View view = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.layout_big_live_control, this, true);
        mTvTitle = view.findViewById(R.id.tv_live_title);
        mIvBack = view.findViewById(R.id.iv_live_back);
        mBtnScreen = view.findViewById(R.id.btn_live_screen);
        mBtnPause = view.findViewById(R.id.iv_video_pause);

        // The title gets a listener but has no case in onClick, so tapping it only runs the
        // tracking calls.
        mTvTitle.setOnClickListener(this);
        mBtnScreen.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mBtnPause.setOnClickListener(this);
    }

    public ImageView getBtn_screen() {
        return mBtnScreen;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_live_screen: {
                // The flag flips first, so onScreen() can read the new state through
                // getBtn_screen().isActivated(); it flips even when no listener is set.
                if (mBtnScreen.isActivated()) {
                    mBtnScreen.setActivated(false);
                } else {
                    mBtnScreen.setActivated(true);
                }
                if (onControlClickListener != null) {
                    onControlClickListener.onScreen();
                }
            }
            break;
            case R.id.iv_live_back:
                if (onControlClickListener != null) {
                    onControlClickListener.onBack();
                }
                break;
            case R.id.iv_video_pause: {
                // The button is hidden only when a listener exists to start playback; without one
                // it stays visible.
                if (onControlClickListener != null) {
                    onControlClickListener.onPlay();
                    setPauseVisible(false);
                }
            }
            break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBackVisibility(boolean isBackVisible) {
        if (isBackVisible) {
            mIvBack.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike setPauseVisible, which uses
            // GONE.
            mIvBack.setVisibility(INVISIBLE);
        }
    }

    /**
     * Passing true shows the enter-full-screen icon and false shows the exit icon. It sets the
     * background rather than the image, and it leaves the activated flag alone.
     */
    public void setBtnScreen(boolean full) {
        if (full) {
            mBtnScreen.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_icon_full_screen));
        } else {
            mBtnScreen.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.live_icon_exit_full_screen));
        }
    }

    public void setFullscreenVisibility(boolean isFullscreenVisible) {
        if (isFullscreenVisible) {
            mBtnScreen.setVisibility(VISIBLE);
        } else {
            mBtnScreen.setVisibility(INVISIBLE);
        }
    }

    public void setLiveTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOnControlClickListener(OnControlClickListener onControlClickListener) {
        this.onControlClickListener = onControlClickListener;
    }

    public void setPauseVisible(boolean isPauseVisible) {
        if (isPauseVisible) {
            mBtnPause.setVisibility(VISIBLE);
        } else {
            mBtnPause.setVisibility(GONE);
        }
    }

    /**
     * Called from onClick on the UI thread, once per tap on the matching button.
     */
    public interface OnControlClickListener {
        void onScreen();

        void onBack();

        void onPlay();
    }
}
