/*
 * Keeps one app-wide floating overlay window that shows a live video player outside any activity,
 * and sends viewing reports while the window is visible. The private constructor builds the
 * overlay layout once. It stacks a cover background, a padded video root, a label, a close icon
 * and a larger transparent tap area over that icon. setAliyunVodPlayerView places a player into
 * the video root and stores the circle, planner and title values. The tap handlers and the reports
 * read these values later. show() displays the window and starts a 3-second analytics timer and a
 * 30-second realtime-count timer. close() destroys the player, stops both timers through
 * disconnect(), hides the window and notifies the status listener.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.android.uilib.FlowLayout.UIUtils;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.LiveReportEvent;
import com.reporter.ReportEvent;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.DensityUtil;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.TipsView;
import com.sina.lcs.playerlibrary.window.FloatWindow;
import com.sina.lcs.playerlibrary.window.FloatWindowParams;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.activity.LcsLiveLoadingActivity;
import com.sina.licaishi_library.utils.LiveWindowUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LcsWindowManger {
    /**
     * Taken from the application instance when the class loads. If it is null, the constructor
     * builds nothing, so mFloatWindow stays null, show() returns at once and isVisible() returns
     * false.
     */
    private static Context     mcontext = LCSApp.getInstance();
    private static LcsWindowManger instance;
    private        FloatWindow                                        mFloatWindow;
    private FrameLayout videoRoot;
    private AliyunVodPlayerView aliyunVodPlayerView;
    private FrameLayout mWindowVideoContainer;
    private String circleId;
    private int height;
    /**
     * Handles for the two interval timers. show() replaces them, and disconnect() disposes them
     * and sets them to null.
     */
    private Disposable mPollCount = null;
    private Disposable mRealCount = null;
    private String title;
    private String p_name;
    private String plannerId;
    private ImageView iv_close;
    private OnStatusChangeListener visiableListener;

    public static void init(Context context) {

    }

    /**
     * Creates the singleton lazily on the first call. The second null check inside the lock makes
     * concurrent first callers share one instance.
     */
    public static LcsWindowManger get() {
        if (instance == null) {
            synchronized (LcsWindowManger.class) {
                if (instance == null) {
                    instance = new LcsWindowManger();
                }
            }
        }
        return instance;
    }

    private LcsWindowManger() {
        if (mcontext != null) {
            // The video area is 195dp wide with a 16:9 height, and the UIUtils 4dp amount is added
            // to both sides. For example, if target is 390px, the height part is 390*9/16 = 219
            // after integer division.
            final int target = DensityUtil.dp2px(mcontext, 195);


            int floatType;
            // On API 26 and above, overlay windows must use TYPE_APPLICATION_OVERLAY. Older
            // versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                floatType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                floatType = WindowManager.LayoutParams.TYPE_PHONE;
            }
            mWindowVideoContainer = new FrameLayout(mcontext);
            mFloatWindow = new FloatWindow(mcontext,
                    mWindowVideoContainer,
                    new FloatWindowParams()
                            .setWindowType(floatType)
                            .setX(getScreenWidth(mcontext) - DensityUtil.dp2px(mcontext, 170))
                            .setY(getScreenHeight(mcontext) - DensityUtil.dp2px(mcontext, 165))
                            .setWidth(UIUtils.dp2px(4, mcontext).intValue() + target)
                            .setHeight(target * 9/16 + UIUtils.dp2px(4, mcontext).intValue())

            );
            mFloatWindow.setBackgroundColor(0xff000000);

            // The cover is added first, so it is drawn beneath the video root. The 2dp padding on
            // videoRoot lets the cover show as a frame around the video.
            TextView COVER = new TextView(mcontext);
            LayoutParams coverLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            COVER.setBackgroundResource(R.drawable.window_manager_bg_cover);
            mWindowVideoContainer.addView(COVER, coverLayoutParams);

            videoRoot = new FrameLayout(mcontext);
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            videoRoot.setPadding(DensityUtil.dp2px(mcontext, 2), DensityUtil.dp2px(mcontext, 2), DensityUtil.dp2px(mcontext, 2), DensityUtil.dp2px(mcontext, 2));
            mWindowVideoContainer.addView(videoRoot, videoParams);


            TextView liveTv = new TextView(mcontext);
            liveTv.setBackgroundResource(R.drawable.window_manager_tv_bg);
            FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvParams.gravity = Gravity.START | Gravity.BOTTOM;
            tvParams.width = DensityUtil.dp2px(mcontext, 87);
            tvParams.height = DensityUtil.dp2px(mcontext, 25);
            liveTv.setText("直播讲解");
            liveTv.setTextSize(12);
            liveTv.setTextColor(Color.WHITE);
            liveTv.setGravity(Gravity.CENTER_VERTICAL);
            liveTv.setPadding(DensityUtil.dp2px(mcontext, 8), 0, 0, 0);
            mWindowVideoContainer.addView(liveTv, tvParams);

            iv_close = new ImageView(mcontext);
            iv_close.setImageResource(R.drawable.icon_liveroom_close);
            FrameLayout.LayoutParams tvParams2 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvParams2.gravity = Gravity.END | Gravity.TOP;
            tvParams2.width = DensityUtil.dp2px(mcontext, 20);
            tvParams2.height = DensityUtil.dp2px(mcontext, 20);
            tvParams2.topMargin = DensityUtil.dp2px(mcontext, 3);
            tvParams2.rightMargin = DensityUtil.dp2px(mcontext, 3);
            mWindowVideoContainer.addView(iv_close, tvParams2);

            // Transparent touch area over the close icon
            TextView closeTv = new TextView(mcontext);
            FrameLayout.LayoutParams tvParams3 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tvParams3.gravity = Gravity.END | Gravity.TOP;
            tvParams3.width = DensityUtil.dp2px(mcontext, 25);
            tvParams3.height = DensityUtil.dp2px(mcontext, 25);
            mWindowVideoContainer.addView(closeTv, tvParams3);

            // Clears the live-session fields held on LCSApp before closing. The icon below does
            // the same, so a tap on either view has the same effect.
            closeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LCSApp.getInstance().circleId = "";
                    LCSApp.getInstance().startTime = 0L;
                    LCSApp.getInstance().realDuration = 0L;
                    close();
                }
            });

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LCSApp.getInstance().circleId = "";
                    LCSApp.getInstance().startTime = 0L;
                    LCSApp.getInstance().realDuration = 0L;
                    close();
                }
            });


            // A tap on the window body reports a click event, closes the overlay (which destroys
            // the player) and reopens the loading activity with the stored values.
            // FLAG_ACTIVITY_NEW_TASK is needed because mcontext is not an activity.
            mFloatWindow.setOnViewClickListener(new FloatWindow.onViewClickListener() {
                @Override
                public void onclick() {
                    ReportEvent event = new ClickEvent();
                    event.setEventName("理财师主页_视频直播入口");
                    event.setPlannerId(plannerId);
                    event.setPlannerName(p_name);
                    event.setContent("小窗入口");
                    EventReporter.report(event);

                    close();
                    Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                    intent.putExtra("circle_id", circleId);
                    intent.putExtra("planner_id", plannerId);
                    intent.putExtra("show_window", true);
                    intent.putExtra("vertical_or_portal", "1");
                    intent.putExtra("height", height);
                    intent.putExtra("live_title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }
            });
        }
    }


    /**
     * Sends one playback event built from the current fields. While the window is shown, the
     * show() timer calls it every 3 seconds.
     */
    private void liveCountReport() {
        ReportEvent live = new LiveReportEvent();
        live.setEventName("视频直播播放");
        live.setCircleId(circleId);
        live.setTitle(title);
        live.setPlannerId(plannerId);
        live.setPlannerName(p_name);
        live.setContent("开播");
        live.setSource("小窗");
        EventReporter.report(live);
    }

    /**
     * Sends the realtime count through UserApi. isFlag is "1" from the 30-second timer and "0"
     * from disconnect(). The success and failure callbacks ignore the result.
     */
    private void realTimeCount(String leboId, String lecturerId, String isFlag) {
        UserApi.realTimeCount("LcsLiveLoadingActivity", "圈子视频直播", leboId, lecturerId, isFlag
                , "", "", "1"
                , new ResponseCallback<String>() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }

                    @Override
                    public void onSuccess(String string) {

                    }
                });
    }


    /**
     * The player is destroyed and the timers are stopped even when the window is not showing.
     * Hiding, clearing the LiveWindowUtil playing flag and notifying the listener happen only if
     * the window was actually shown.
     */
    public void close() {
        if (aliyunVodPlayerView != null) {
            aliyunVodPlayerView.onDestroy();
        }
        disconnect();
        if (mFloatWindow != null && mFloatWindow.isWindowShow()) {
            mFloatWindow.close();

            LiveWindowUtil.getInstance().setFloatWindowPlaying(false);
            if (visiableListener != null) {
                visiableListener.onVisiableChanged(false, circleId);
            }
        }
    }

    /**
     * Disposes whichever timers are still running. It always sends a "0" realtime count for the
     * current circle, even when no timer was active.
     */
    public void disconnect() {
        if (mPollCount != null && !mPollCount.isDisposed()) {
            mPollCount.dispose();
            mPollCount = null;
        }
        if (mRealCount != null && !mRealCount.isDisposed()) {
            mRealCount.dispose();
            mRealCount = null;
        }
        realTimeCount(circleId, plannerId, "0");
    }

    public String getCurrentCircleId() {
        return circleId;
    }

    public Context getMcontext() {
        return mcontext;
    }

    public AliyunVodPlayerView getPlayerView() {
        return aliyunVodPlayerView;
    }


    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns the same result as isVisible().
     */
    @Deprecated
    public boolean isVisiable() {
        if (mFloatWindow == null) {
            return false;
        }
        return mFloatWindow.isWindowShow();
    }

    public boolean isVisible() {
        if (mFloatWindow == null) {
            return false;
        }
        return mFloatWindow.isWindowShow();
    }

    public void removeOnStatusChangeListener() {
        this.visiableListener = null;
    }

    /**
     * aliyunVodPlayerView must not be null, because it is dereferenced at once and resumed. Every
     * tip action closes the overlay and reopens the loading activity. Unlike a window tap, it
     * sends no click event and no show_window extra. circleId and plannerId are read through
     * LcsWindowManger.this when the tap happens. height and title are the parameters of this call,
     * captured when the listener is created.
     */
    public void setAliyunVodPlayerView(AliyunVodPlayerView aliyunVodPlayerView, String circleId, String plannerId, String p_name, boolean isPlaying, int height, String title) {
        this.aliyunVodPlayerView = aliyunVodPlayerView;
        this.aliyunVodPlayerView.onResume();
        this.height = height;
        this.title = title;
        if (this.aliyunVodPlayerView.getTipsView() != null) {

            this.aliyunVodPlayerView.getTipsView().setOnTipClickListener(new TipsView.OnTipClickListener() {

                @Override
                public void onContinuePlay() {
                    close();
                    Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                    intent.putExtra("circle_id", LcsWindowManger.this.circleId);
                    intent.putExtra("planner_id", LcsWindowManger.this.plannerId);
                    intent.putExtra("vertical_or_portal", "1");
                    intent.putExtra("height", height);
                    intent.putExtra("live_title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }

                @Override
                public void onReplay() {
                    close();
                    Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                    intent.putExtra("circle_id", LcsWindowManger.this.circleId);
                    intent.putExtra("planner_id", LcsWindowManger.this.plannerId);
                    intent.putExtra("vertical_or_portal", "1");
                    intent.putExtra("height", height);
                    intent.putExtra("live_title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }

                @Override
                public void onRetryPlay() {
                    close();
                    Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                    intent.putExtra("circle_id", LcsWindowManger.this.circleId);
                    intent.putExtra("planner_id", LcsWindowManger.this.plannerId);
                    intent.putExtra("vertical_or_portal", "1");
                    intent.putExtra("height", height);
                    intent.putExtra("live_title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }

                @Override
                public void onStopPlay() {
                    close();
                    Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                    intent.putExtra("circle_id", LcsWindowManger.this.circleId);
                    intent.putExtra("planner_id", LcsWindowManger.this.plannerId);
                    intent.putExtra("vertical_or_portal", "1");
                    intent.putExtra("height", height);
                    intent.putExtra("live_title", title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mcontext.startActivity(intent);
                }
            });
        }
        // When a replay succeeds, the player is paused immediately.
        this.aliyunVodPlayerView.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
            @Override
            public void onReplaySuccess() {
                aliyunVodPlayerView.onPause();
            }
        });
        // These fields are set after the listeners are attached. The listeners read them only when
        // invoked, so they see these values.
        this.circleId = circleId;
        this.plannerId = plannerId;
        this.p_name = p_name;
        // Clearing videoRoot first leaves only the new player inside it. isPlaying decides whether
        // the player is visible or GONE.
        if (videoRoot != null) {
            videoRoot.removeAllViews();

            if (isPlaying) {
                aliyunVodPlayerView.setVisibility(View.VISIBLE);
            } else {
                aliyunVodPlayerView.setVisibility(View.GONE);
            }
            videoRoot.addView(aliyunVodPlayerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.visiableListener = listener;
    }

    /**
     * Returns early if there is no window or it is already showing, so repeated calls do not
     * restart the timers.
     */
    public void show() {
        if (mFloatWindow == null || mFloatWindow.isWindowShow()) {
            return;
        }
        mFloatWindow.setElevationShadow(20f);

        mFloatWindow.show();
        if (visiableListener != null) {
            visiableListener.onVisiableChanged(true, circleId);
        }

        LiveWindowUtil.getInstance().setFloatWindowPlaying(true);

        // Any earlier poll timer is disposed before a new one starts, so only one runs at a time.
        // Observable.interval emits its first tick after one full period, so the first report
        // comes at 3 seconds.
        if (mPollCount != null && !mPollCount.isDisposed()) {
            mPollCount.dispose();
            mPollCount = null;
        }
        mPollCount = Observable.interval(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                liveCountReport();
            }
        });


        if (mRealCount != null && !mRealCount.isDisposed()) {
            mRealCount.dispose();
            mRealCount = null;
        }
        // Sends the realtime count with "1" every 30 seconds. interval runs on RxJava's
        // computation scheduler by default, so these callbacks run off the main thread.
        mRealCount = Observable.interval(30, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                realTimeCount(circleId, plannerId, "1");
            }
        });
    }

    /**
     * Receives true when show() displays the window and false when close() hides it, together with
     * the current circleId.
     */
    public interface OnStatusChangeListener {
        /**
         * @param visiable true :显示; false:隐藏
         */
        void onVisiableChanged(boolean visiable, String circleId);
    }
}
