/*
 * Hosts one live player and, when init is asked for controls, a gesture layer inside the player
 * and a control bar above it. A single tap on the gesture layer runs hideOrShow. The control bar's
 * callbacks rotate the activity, forward back presses to the host's OnBackClickListener, or resume
 * the player. mControlView and the main-thread handler's hide task are shared by the tap, the back
 * and full-screen logic, re-init and detach. The getters return null until init has run, and
 * listeners may be set at any time because they are read when a click happens.
 */
package com.sina.licaishi.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.GestureView;

/**
 * The big live page's player: the player view with, when init asks for controls, a gesture layer
 * (a tap shows or hides the controls) and the live control bar (title, back, full screen, play).
 * The controls hide themselves 3 s after they show.
 */
public class LivePlayerView extends FrameLayout {

    /**
     * Milliseconds the control bar stays visible after hideOrShow shows it.
     */
    private static final long HIDE_DELAY = 3000;

    private AliyunVodPlayerView aliyunVodPlayerView;
    private GestureView mGestureView;
    private BigLiveControlView mControlView;
    private boolean isNeedControl;
    private OnScaleChangeListener onScaleChangeListener;
    private OnBackClickListener onBackClickListener;
    /**
     * Bound to the main looper, so the hide task runs on the UI thread that owns the views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            // mControlView may be null here after init has removed the bar.
            if (mControlView != null) {
                mControlView.setVisibility(GONE);
            }
        }
    };

    public LivePlayerView(Context context) {
        super(context);
    }

    public LivePlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Makes the player (a live one); with isNeedControl also the gesture layer and the controls. */
    public void init(Context context, boolean isNeedControl) {
        this.isNeedControl = isNeedControl;
        // A second init destroys and removes the previous player, so only one player ever sits in
        // this layout.
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onDestroy();
            removeView(aliyunVodPlayerView);
        }
        if (mControlView != null) {
            // Cancels the old bar's pending hide before the bar is dropped.
            mHandler.removeCallbacks(hideControls);
            removeView(mControlView);
            mControlView = null;
        }
        aliyunVodPlayerView = new AliyunVodPlayerView(context);
        aliyunVodPlayerView.initVideoView(true);
        // Added before the control bar, so the bar, a later child of this FrameLayout, draws on
        // top of the video.
        addView(aliyunVodPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (isNeedControl) {
            initGestureView();
            initControlView(context);
        }
    }

    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        // The gesture layer goes inside the player view rather than into this layout.
        aliyunVodPlayerView.addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                if (isNeedControl) {
                    hideOrShow();
                }
            }

            @Override
            public void onDoubleTap() {
            }

            @Override
            public void onHorizontalDistance(float x, float y) {
            }

            @Override
            public void onLeftVerticalDistance(float x, float y) {
            }

            @Override
            public void onRightVerticalDistance(float x, float y) {
            }

            @Override
            public void onGestureEnd() {
            }
        });
    }

    private void initControlView(final Context context) {
        mControlView = new BigLiveControlView(context, true);
        // The pause control starts hidden; hosts turn it on through setPauseVisible.
        mControlView.setPauseVisible(false);
        mControlView.setOnControlClickListener(new BigLiveControlView.OnControlClickListener() {
            @Override
            public void onScreen() {
                toggleFullScreen(context);
            }

            @Override
            public void onBack() {
                // In landscape the back button first returns to portrait, and only in portrait
                // does it reach the host's listener.
                if (isScreenFull()) {
                    toggleFullScreen(context);
                } else if (onBackClickListener != null) {
                    onBackClickListener.onBackClick();
                }
            }

            @Override
            public void onPlay() {
                // Play resumes the current player instead of building a new one.
                if (aliyunVodPlayerView != null) {
                    aliyunVodPlayerView.onResume();
                }
            }
        });
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the controls when hidden (and hides them again after 3 s), hides them when shown. */
    public void hideOrShow() {
        if (mControlView == null) {
            return;
        }
        // Cancelling first gives each show a full 3 s. For example, shown at 0 s, hidden by a tap
        // at 1 s and shown again at 2 s, the bar hides at 5 s, not 3 s.
        mHandler.removeCallbacks(hideControls);
        if (mControlView.getVisibility() == VISIBLE) {
            mControlView.setVisibility(GONE);
        } else {
            mControlView.setVisibility(VISIBLE);
            mHandler.postDelayed(hideControls, HIDE_DELAY);
        }
    }

    public void setPauseVisible(boolean isPauseVisible) {
        if (mControlView != null) {
            mControlView.setPauseVisible(isPauseVisible);
        }
    }

    public AliyunVodPlayerView getPlayerView() {
        return aliyunVodPlayerView;
    }

    public GestureView getGestureView() {
        return mGestureView;
    }

    public BigLiveControlView getControlView() {
        return mControlView;
    }

    private boolean isScreenFull() {
        // Full screen is read from the current configuration, not from the orientation last
        // requested.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Portrait to landscape and back; the scale listener hears true for landscape. */
    public void toggleFullScreen(@NonNull Context context) {
        // Worked out before the request, because the configuration changes only after the activity
        // rotates.
        boolean toFull = !isScreenFull();
        ((Activity) context).setRequestedOrientation(toFull
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mControlView != null) {
            // The bar gets false when going to landscape and true when returning to portrait.
            mControlView.setBtnScreen(!toFull);
        }
        if (onScaleChangeListener != null) {
            // Listeners hear the new state at request time, before the rotation has happened.
            onScaleChangeListener.onScaleChange(toFull);
        }
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a pending hide from running after the view has left the window.
        mHandler.removeCallbacks(hideControls);
        super.onDetachedFromWindow();
    }

    public interface OnScaleChangeListener {
        void onScaleChange(boolean isLarge);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }
}
