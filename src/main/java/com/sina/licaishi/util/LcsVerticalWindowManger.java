/*
 * Manages a single floating overlay window that plays a live stream in a small vertical frame,
 * with a cover, a "直播讲解" label, a close control and tap-to-open. A caller first hands over a
 * player with setAliyunVodPlayerView, which stores the circle, planner, title and height and
 * places the view in the video frame. show() then puts the window on screen, tells the listener,
 * and starts two timers: a play event every 3 seconds and a realtime count with flag "1" every 30
 * seconds. close() destroys the player and stops both timers through disconnect(), which also
 * sends flag "0". It then hides the window and tells the listener. Tapping the window or a tip
 * action closes it and reopens LcsLiveLoadingActivity with the stored fields.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.android.uilib.FlowLayout.UIUtils;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.PlayEvent;
import com.reporter.EventReporter;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.DensityUtil;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.TipsView;
import com.sina.lcs.playerlibrary.window.FloatWindow;
import com.sina.lcs.playerlibrary.window.FloatWindowParams;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.ui.activity.LcsLiveLoadingActivity;
import com.sina.licaishi_library.utils.LiveWindowUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LcsVerticalWindowManger {

    /**
     * Taken once from the app instance; if it is null the constructor builds nothing, so
     * mFloatWindow stays null and show() does nothing while isVisible() returns false.
     */
    private static Context mcontext = LCSApp.getInstance();
    private static LcsVerticalWindowManger instance;
    /**
     * Told true in show() and false in close(), each time with the current circleId.
     */
    private LcsWindowManger.OnStatusChangeListener visiableListener;//窗口显示的监听者
    private AliyunVodPlayerView aliyunVodPlayerView;
    private String plannerId;
    private String circleId;
    private String p_name;
    /**
     * Handles for the 3-second and 30-second timers; disconnect() disposes both and sets them to
     * null.
     */
    private Disposable mPollCount = null;
    private Disposable mRealCount = null;

    /**
     * Passed unchanged into the height and live_title extras whenever the window reopens the live
     * activity.
     */
    private int height;
    private String title;


    //窗口内容
    private FrameLayout mWindowVideoContainer;

    /**
     * Does nothing; the instance is created lazily by get() using the stored app context.
     */
    public static void init(Context context) {

    }

    //视频布局
    private FrameLayout videoRoot;
    private ImageView iv_close;
    /**
     * Null only when the constructor returned early because no context was available.
     */
    private FloatWindow mFloatWindow;

    /**
     * Creates the instance on the first call under the class lock; every later call returns that
     * same object.
     */
    public static LcsVerticalWindowManger get() {
        if (instance == null) {
            synchronized (LcsVerticalWindowManger.class) {
                if (instance == null) {
                    instance = new LcsVerticalWindowManger();
                }
            }
        }
        return instance;
    }

    private LcsVerticalWindowManger() {
        if (mcontext == null) {
            return;
        }
        // Worked example at density 3: left = 118dp = 354px, so totaWith = 354 + 12 = 366px; if
        // ScreenUtils reports height 1920 and width 1080, rate ≈ 1.778 and the height is (int)(354
        // × 1.778) + 12 = 629 + 12 = 641px.
        int left = 118;
        left = DensityUtil.dp2px(mcontext, left);
        int totaWith = left + UIUtils.dp2px(4f,mcontext).intValue();//窗口宽度，包含内边距
        double rate = ScreenUtils.getHeight(mcontext) / (double) ScreenUtils.getWidth(mcontext);
        //悬浮窗初始化
        mWindowVideoContainer = new FrameLayout(mcontext);
        // Window type depends on API level: TYPE_APPLICATION_OVERLAY from Android O on,
        // TYPE_SYSTEM_ALERT before it. X equal to the screen width starts the window at the right
        // edge, and Y places it 330dp above the bottom.
        mFloatWindow = new FloatWindow(mcontext,mWindowVideoContainer, new FloatWindowParams()
                .setWindowType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                .setX(getScreenWidth(mcontext))//隐藏到右侧
                .setY(getScreenHeight(mcontext) - DensityUtil.dp2px(mcontext, 330))//底部往上330距离
                .setWidth(totaWith)
                .setHeight((int) (left * rate) + UIUtils.dp2px(4f,mcontext).intValue())//按屏幕宽高比
        );
        mFloatWindow.setBackgroundColor(Color.BLACK);
        //添加的容器、视频以及直播标题
        //封面
        TextView tv_cover = new TextView(mcontext);
        ViewGroup.LayoutParams tv_cl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tv_cover.setBackgroundResource(R.drawable.window_manager_bg_cover);
        mWindowVideoContainer.addView(tv_cover, tv_cl);
        //视频布局
        videoRoot = new FrameLayout(mcontext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The 2dp padding on each side takes back exactly the 4dp added to the window size, so the
        // video area is left wide and left × rate tall, matching the screen's aspect ratio.
        videoRoot.setPadding(DensityUtil.dp2px(mcontext,2), DensityUtil.dp2px(mcontext,2), DensityUtil.dp2px(mcontext,2), DensityUtil.dp2px(mcontext,2));
        mWindowVideoContainer.addView(videoRoot, params);
        //直播中
        TextView tv = new TextView(mcontext);
        tv.setBackgroundResource(R.drawable.window_manager_tv_bg);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.width = DensityUtil.dp2px(mcontext, 87);
        layoutParams.height = DensityUtil.dp2px(mcontext, 25);
        tv.setText("直播讲解");
        tv.setTextSize(12);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(DensityUtil.dp2px(mcontext, 8), 0, 0, 0);
        mWindowVideoContainer.addView(tv, layoutParams);
        //关闭按钮
        iv_close = new ImageView(mcontext);
        iv_close.setImageResource(R.drawable.icon_liveroom_close);
        FrameLayout.LayoutParams liverelay = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        liverelay.gravity = Gravity.END | Gravity.TOP;
        liverelay.width = DensityUtil.dp2px(mcontext, 20);
        liverelay.height = DensityUtil.dp2px(mcontext, 20);
        liverelay.topMargin = DensityUtil.dp2px(mcontext, 3);
        liverelay.rightMargin = DensityUtil.dp2px(mcontext, 3);
        mWindowVideoContainer.addView(iv_close, liverelay);

        //关闭按钮的点击区域
        TextView tv_close = new TextView(mcontext);
        FrameLayout.LayoutParams textIvParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textIvParams.gravity = Gravity.END | Gravity.TOP;
        textIvParams.width = DensityUtil.dp2px(mcontext, 25);
        textIvParams.height = DensityUtil.dp2px(mcontext, 25);
        mWindowVideoContainer.addView(tv_close, textIvParams);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the app-wide session fields only when the user closes the window; the
                // tap-to-open path keeps them.
                LCSApp.getInstance().circleId = "";
                LCSApp.getInstance().startTime = 0;
                LCSApp.getInstance().realDuration = 0;
                close();
            }
        });

        //关闭监听
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LCSApp.getInstance().circleId = "";
                LCSApp.getInstance().startTime = 0;
                LCSApp.getInstance().realDuration = 0;
                close();
            }
        });
        // Tap on the window body: reports a click event with the planner fields, then calls
        // close(). close() leaves circleId and plannerId untouched, so the extras below still
        // carry them. FLAG_ACTIVITY_NEW_TASK lets this stored app-level context start an activity.
        mFloatWindow.setOnViewClickListener(new FloatWindow.onViewClickListener() {
            @Override
            public void onclick() {
                ReportEvent event = new ClickEvent();
                event.setEventName("理财师主页_视频直播入口");
                event.setPlannerId(plannerId);
                event.setPlannerName(p_name);
                event.setAction("小窗入口");

                EventReporter.report(event);

                close();
                Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                intent.putExtra("circle_id", circleId);
                intent.putExtra("planner_id", plannerId);
                // Set only on this path; the tip-view paths below start the same activity without
                // it.
                intent.putExtra("show_window", true);
                intent.putExtra("vertical_or_portal","2");
                intent.putExtra("height",height);
                intent.putExtra("live_title",title);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mcontext.startActivity(intent);
            }
        });

    }

    /**
     * 直播播放上报实现
     */
    private void liveCountReport() {
        ReportEvent event = new PlayEvent();
        event.setEventName("视频直播播放");
        event.setCircleId(circleId);
        event.setTitle(title);
        event.setPlannerId(plannerId);
        event.setPlannerName(p_name);
        event.setAction("开播");
        event.setLocation("小窗");
        EventReporter.report(event);
    }

    /**
     * 直播间实时上报实现
     */
    private void realTimeCount(String cicleId, String mPlannerId, String bid) {
        UserApi.realTimeCount("LcsLiveLoadingActivity", "圈子视频直播", cicleId, mPlannerId, bid, "", "", "1", new ResponseCallback<String>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
            }

            @Override
            public void onSuccess(String response) {
            }
        });
    }

    /**
     * 解析屏幕参数
     */
    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public Context getMcontext() {
        return mcontext;
    }

    /**
     * 窗口关闭后窗口信息重置
     */
    public void close() {
        if(aliyunVodPlayerView!=null){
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
     * Each timer is disposed only if it is still live; the stop count is sent whether or not any
     * timer ran.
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

    /**
     * 判断是否显示
     */
    @Deprecated
    public boolean isVisiable() {
        if(mFloatWindow == null){
            return false;
        }
        return mFloatWindow.isWindowShow();
    }

    /**
     * 判断是否显示
     */
    public boolean isVisible() {
        if(mFloatWindow == null){
            return false;
        }
        return mFloatWindow.isWindowShow();
    }
    /**
     * 窗口弹出实现
     */
    public void show() {
        if (mFloatWindow != null && !mFloatWindow.isWindowShow()) {//防止重复执行
            mFloatWindow.setElevationShadow(20f);
            mFloatWindow.show();
            LiveWindowUtil.getInstance().setFloatWindowPlaying(true);
            if (visiableListener != null) {
                visiableListener.onVisiableChanged(true, circleId);
            }
            //三秒循环上报
            mPollCount = Observable.interval(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    liveCountReport();
                }
            });
            //三十秒循环上报
            if(mRealCount!=null&&!mRealCount.isDisposed()){
                mRealCount.dispose();
                mRealCount = null;
            }
            mRealCount = Observable.interval(30, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    realTimeCount(circleId, plannerId, "1");
                }
            });
        }
    }

    /**
     * Holds one listener; each call replaces the one before.
     */
    public void setOnStatusChangeListener(LcsWindowManger.OnStatusChangeListener listener) {
        this.visiableListener = listener;
    }

    public void removeOnStatusChangeListener() {
        this.visiableListener = null;
    }


    public AliyunVodPlayerView getPlayerView() {
        return aliyunVodPlayerView;
    }

    public String getCurrentCircleId() {
        return circleId;
    }

    /**
     * Takes over the player view and resumes it before any ids are stored. The tip callbacks read
     * circleId and plannerId from the fields when clicked, so they see the values set further
     * down. They use the h and livetitle passed to this call. A null player throws at onResume();
     * the catch prints the exception and skips the rest, leaving the earlier player's fields in
     * place.
     */
    public void setAliyunVodPlayerView(final AliyunVodPlayerView aliyunVodPlayerView, final String cicleId, String mPlannerId, String plannerName, boolean showTip, final int h, final String livetitle) {
        try {
            this.aliyunVodPlayerView = aliyunVodPlayerView;
            aliyunVodPlayerView.onResume();
            height = h;
            title = livetitle;
            if(aliyunVodPlayerView.getTipsView()!=null){
                // All four tip actions do the same thing: close the window and reopen the live
                // activity with the stored ids and this call's height and title.
                aliyunVodPlayerView.getTipsView().setOnTipClickListener(new TipsView.OnTipClickListener() {
                    @Override
                    public void onContinuePlay() {
                        close();
                        Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                        intent.putExtra("circle_id", circleId);
                        intent.putExtra("planner_id", plannerId);
                        intent.putExtra("vertical_or_portal","2");
                        intent.putExtra("height",h);
                        intent.putExtra("live_title",livetitle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mcontext.startActivity(intent);
                    }

                    @Override
                    public void onReplay() {
                        close();
                        Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                        intent.putExtra("circle_id", circleId);
                        intent.putExtra("planner_id", plannerId);
                        intent.putExtra("vertical_or_portal","2");
                        intent.putExtra("height",h);
                        intent.putExtra("live_title",livetitle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mcontext.startActivity(intent);
                    }

                    @Override
                    public void onRetryPlay() {
                        close();
                        Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                        intent.putExtra("circle_id", circleId);
                        intent.putExtra("planner_id", plannerId);
                        intent.putExtra("vertical_or_portal","2");
                        intent.putExtra("height",h);
                        intent.putExtra("live_title",livetitle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mcontext.startActivity(intent);
                    }

                    @Override
                    public void onStopPlay() {
                        close();
                        Intent intent = new Intent(mcontext, LcsLiveLoadingActivity.class);
                        intent.putExtra("circle_id", circleId);
                        intent.putExtra("planner_id", plannerId);
                        intent.putExtra("vertical_or_portal","2");
                        intent.putExtra("height",h);
                        intent.putExtra("live_title",livetitle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mcontext.startActivity(intent);
                    }
                });
            }
            // After a successful replay inside the small window the player is paused at once
            // rather than left playing.
            aliyunVodPlayerView.setOnRePlayListener(new IAliyunVodPlayer.OnRePlayListener() {
                @Override
                public void onReplaySuccess() {
                    aliyunVodPlayerView.onPause();
                }
            });
            this.circleId = cicleId;
            this.plannerId = mPlannerId;
            this.p_name = plannerName;
            // Removing old children first keeps exactly one player in the frame. With showTip
            // false the player is GONE, so the cover behind the video frame shows instead.
            if (videoRoot != null) {
                videoRoot.removeAllViews();
                if (showTip) {
                    aliyunVodPlayerView.setVisibility(View.VISIBLE);
                } else {
                    aliyunVodPlayerView.setVisibility(View.GONE);
                }
                videoRoot.addView(aliyunVodPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
