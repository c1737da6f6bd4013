/*
 * Shows a floating system-overlay bar for audio playback and keeps it in step with MusicPlayer.
 * One lazily created instance inflates the bar once and wires its toggle and close buttons to
 * MusicPlayer. showFloat does four things: it opens the window, subscribes to
 * MusicPlayer.VoicePlayEvent on the default EventBus, starts a one-second progress tick and spins
 * the cover. close reverses all four. init must store the Application before the first
 * getInstance, and updatePlayInfo supplies the title, cover and duration.
 */
package com.sina.licaishi_library.media;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uilib.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.DensityUtil;
import com.sina.lcs.playerlibrary.window.FloatWindow;
import com.sina.lcs.playerlibrary.window.FloatWindowParams;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.event.RadioControllerEvent;
import com.sina.licaishi_library.view.CircleProgressView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

/**
 * @description 语音悬浮窗
 */
public class AudioFloatManager {

    private static AudioFloatManager audiFloatManager;
    private FloatWindow mFloatWindow;
    /**
     * Application stored by init; the float window, every view and the Glide loads use it, and
     * initView does nothing while it is null.
     */
    private static Application mcontext;
    private View rootView;
    private CircleImageView audioCorver;
    private CircleProgressView progressView;
    private TextView titleTv;
    private ImageView closeIv;
    private ImageView optionView;
    private ObjectAnimator rotationObjectAnim;
    private String mUrl;
    private Handler handler;
    private Runnable runnable;
    private String mCorverUrl;
    private String preCorverUrl;

    private AudioFloatManager() {
        initView();
    }

    public static AudioFloatManager getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner one stops two threads that both saw null from each building one.
        if (audiFloatManager == null) {
            synchronized (AudioFloatManager.class) {
                if (audiFloatManager == null) {
                    audiFloatManager = new AudioFloatManager();
                }
            }
        }
        return audiFloatManager;
    }

    public static void init(Application context) {
        mcontext = context;
    }

    private void initView() {
        if (mcontext != null) {
            // TYPE_APPLICATION_OVERLAY only exists from Android O, so older versions fall back to
            // TYPE_PHONE.
            int windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                windowType = WindowManager.LayoutParams.TYPE_PHONE;
            }
            rootView = LayoutInflater.from(mcontext).inflate(R.layout.lcs_library_audio_float_layout, null, false);
            // Places the bar 14 from the left and 138 above the screen height, and sizes it 345 by
            // 60, each value first passed through DensityUtil.dp2px.
            mFloatWindow = new FloatWindow(mcontext, rootView, new FloatWindowParams()
                    //设置窗体类型
                    .setWindowType(windowType)
                    //设置窗体位置
                    .setX(DensityUtil.dp2px(mcontext, 14))
                    .setY(getScreenHeight(mcontext) - DensityUtil.dp2px(mcontext, 138))
                    //设置窗体大小
                    .setWidth(DensityUtil.dp2px(mcontext, 345))
                    .setHeight(DensityUtil.dp2px(mcontext, 60)));

            audioCorver = rootView.findViewById(R.id.iv_img);
            progressView = rootView.findViewById(R.id.cpv_progress);
            optionView = rootView.findViewById(R.id.iv_option);
            titleTv = rootView.findViewById(R.id.tv_close);
            closeIv = rootView.findViewById(R.id.iv_close);
            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles playback; the event is built before the call, so it carries the old
                    // state: true when pausing, false when resuming.
                    if (MusicPlayer.getInstance().isPlaying()) {
                        EventBus.getDefault().post(new RadioControllerEvent(MusicPlayer.getInstance().isPlaying()));
                        MusicPlayer.getInstance().pause();
                    } else {
                        EventBus.getDefault().post(new RadioControllerEvent(MusicPlayer.getInstance().isPlaying()));
                        MusicPlayer.getInstance().resumePlay();
                    }
                }
            });
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    MusicPlayer.getInstance().resetStatus();
                }
            });
        }
    }

    /**
     * Switches to the play icon and freezes the rotation at its current angle; the trailing show()
     * only acts if the window is not already showing.
     */
    private void onAudioPause() {
        if (optionView != null) {
            optionView.setBackgroundResource(R.drawable.ic_audio_float_play_white);
        }
        if (rotationObjectAnim != null && rotationObjectAnim.isRunning()) {
            rotationObjectAnim.pause();
        }
        show();
    }

    private void onAudioPlaying() {
        if (optionView != null) {
            optionView.setBackgroundResource(R.drawable.ic_audio_float_pause_white);
        }
        if (rotationObjectAnim != null && rotationObjectAnim.isPaused()) {
            rotationObjectAnim.resume();
        }
    }

    private void showFloat() {
        mFloatWindow.show();
        mFloatWindow.setBackgroundColor(Color.TRANSPARENT);
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (optionView != null) {
            if (MusicPlayer.getInstance().isPlaying()) {
                optionView.setBackgroundResource(R.drawable.ic_audio_float_pause_white);
            } else {
                optionView.setBackgroundResource(R.drawable.ic_audio_float_play_white);
            }
        }
        // Registering only when not yet registered avoids EventBus's error on a second
        // registration; close unregisters again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so the first show must
            // run on a thread that has one, normally the main thread.
            handler = new Handler();
        }
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    int curProgress = MusicPlayer.getInstance().getCurProgress();
                    if (progressView != null) {
                        progressView.setProgress(curProgress);
                    }
                    // Re-posts itself, giving one tick every 1000 ms with progress in whole
                    // seconds from getCurProgress.
                    handler.postDelayed(runnable, 1000);
                }
            };
        }
        // Removing first keeps a single tick chain if an earlier tick is still pending.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
        if (audioCorver != null) {
            audioCorver.clearAnimation();
            if(rotationObjectAnim != null){
                rotationObjectAnim.cancel();
                rotationObjectAnim = null;
            }
            rotationObjectAnim = ObjectAnimator.ofFloat(audioCorver, "rotation", 0, 360);
            // One full turn per 100 000 ms (100 s), linear and restarting forever, for a slow
            // steady spin.
            rotationObjectAnim.setDuration(100 * 1000);
            rotationObjectAnim.setInterpolator(new LinearInterpolator());
            rotationObjectAnim.setRepeatCount(ObjectAnimator.INFINITE);
            rotationObjectAnim.setRepeatMode(ObjectAnimator.RESTART);
            rotationObjectAnim.start();
        }
    }

    public void close() {
        // Does nothing unless the window is showing, so repeated calls post one
        // RadioControllerEvent and unregister only once.
        if (mFloatWindow != null && mFloatWindow.isWindowShow()) {
            mFloatWindow.close();
            EventBus.getDefault().post(new RadioControllerEvent(true));
            mFloatWindow.setBackgroundColor(Color.TRANSPARENT);
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            if (rotationObjectAnim != null) {
                rotationObjectAnim.cancel();
                rotationObjectAnim = null;
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (handler != null && runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Delivered on the main thread. Events with an empty URL are dropped, which covers idle events
     * posted after MusicPlayer has already cleared its URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MusicPlayer.VoicePlayEvent event) {
        if (TextUtils.isEmpty(event.url)) {
            return;
        }
        // Types are compared with ==, so only events built with MusicPlayer's own type constants
        // match. An idle event closes the bar only when showFloat is false, as on completion or
        // error. Idle with showFloat true, as when switching tracks, leaves it open.
        if (event.type == MusicPlayer.TYPE_PLAYING) {
            onAudioPlaying();
        } else if (event.type == MusicPlayer.TYPE_PAUSE) {
            onAudioPause();
        } else if (!event.showFloat) {
            close();
            MusicPlayer.getInstance().resetStatus();
        }
    }

    /**
     * Hides or shows the bar without closing it, so the event subscription and the progress tick
     * keep running.
     */
    public void setAudioWindowVisible(boolean flag) {
        if (mFloatWindow != null) {
            if (flag) {
                mFloatWindow.setVisibility(View.VISIBLE);
            } else {
                mFloatWindow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The window is null when the instance was created before init stored the Application, so the
     * views are built here instead. A window already showing is left untouched.
     */
    public void show() {
        if (mFloatWindow == null) {
            initView();
            showFloat();
        } else if (!mFloatWindow.isWindowShow()) {
            showFloat();
        }
    }

    /**
     * The progress bar's max is totalDuration while its value comes from getCurProgress in whole
     * seconds, so totalDuration is expected in seconds.
     */
    public void updatePlayInfo(String url, String title, String corverUrl, int totalDuration) {
        mUrl = url;
        if (progressView != null) {
            progressView.setMax(totalDuration);
            progressView.setProgress(MusicPlayer.getInstance().getCurProgress());
        }
        if (titleTv != null) {
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            } else {
                titleTv.setText("");
            }
        }
        if (audioCorver != null) {
            // An empty cover shows the default avatar and forgets preCorverUrl, so the next real
            // cover always loads; otherwise Glide loads only a URL that differs from the last one.
            // For example, a.jpg followed by a.jpg loads once, while a.jpg, empty, a.jpg loads
            // twice.
            if (TextUtils.isEmpty(corverUrl)) {
                audioCorver.setImageResource(R.drawable.avatar_default);
                preCorverUrl = null;
            } else {
                mCorverUrl = corverUrl;
                if (!TextUtils.equals(mCorverUrl, preCorverUrl)) {
                    preCorverUrl = mCorverUrl;
                    Glide.with(mcontext).load(mCorverUrl).into(audioCorver);
                }
            }
        }
    }
}
