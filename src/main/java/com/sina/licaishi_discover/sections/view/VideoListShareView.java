/*
 * Shows a timed share prompt: after a delay an animated icon appears, then a dialog beside it
 * repeatedly expands and collapses until the user taps, closes it or the view detaches.
 * showLottieView starts the cycle by posting delayed messages to a Handler kept in a static field,
 * so every instance shares one schedule. The handler chains VIDEO_SHOW_DELAY, then
 * VIDEO_SHOW_TURN_AROUND and VIDEO_RETURN_NORMAL, and each of these posts the next. lastShowTime
 * and hasBeenInterapt are shared between the handler and interaptShareTipsAnim to space out
 * expansions and to cancel a pending collapse. Closing stores a timestamp in PrefUtil under a
 * prefix-specific key, which stops showLottieView from starting again on the same calendar day.
 */
package com.sina.licaishi_discover.sections.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.licaishi_discover.R;
import com.pelrezo.framework.util.PrefUtil;

import java.util.Calendar;
import java.util.Date;

public class VideoListShareView extends RelativeLayout {
    //首次出现微信图标前的秒数
    private int secondFirstShowWx = 10;
    //第一次转动时间
    private int secondFirstToTurn = 10;
    //每次转动展示的时间
    private int secondTurnAround = 10;
    //显示一次的最小间隔
    private int secondOnce = 60;
    //来自视频列表
    public static final String FROM_VIDEO_LIST = "from_video_list";
    //前缀
    private String mFromType = "from_video_list";
    /**
     * Kept for inflating the layout and as the PrefUtil context when the close time is written and
     * read.
     */
    private Context context;
    private View mMainView;
    private LottieAnimationView mShareLottieView;
    private LottieAnimationView mShareDialogLottieView;
    //取消按钮
    private ImageView mCloseImage;
    private ShareLottieDissmissListener mShareListner;

    /**
     * Callbacks to the host: setShowTime gets the collapse time in epoch millis, onDissmiss
     * follows the close button, onShareClick and onPopShareClick follow taps on the icon and on
     * the expanded dialog, startShowShare and onPopShow bracket the icon becoming visible.
     */
    public interface ShareLottieDissmissListener {
        void setShowTime(long time);
        void onDissmiss();
        void onShareClick();
        void onPopShareClick();
        void startShowShare();
        void onPopShow();
    }

    /**
     * Each constructor stores the context before init, because init needs it for inflation and the
     * close handler needs it for PrefUtil.
     */
    public VideoListShareView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VideoListShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public VideoListShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Static, so all instances share it: starting, stopping or detaching any one of them replaces
     * or clears the single schedule. Null means no cycle is running.
     */
    private static Handler myHandler;

    /**
     * Inflates the layout into this view and wires the three clicks; the timed cycle itself starts
     * only in showLottieView.
     */
    private void init(){

        //展示view
        mMainView = LayoutInflater.from(context).inflate(R.layout.lcs_share_cover_layout, this, true);
        //微信图标
        mShareLottieView = mMainView.findViewById(R.id.lcs_share_cover_lottie);
        //展开的分享对话框
        mShareDialogLottieView = mMainView.findViewById(R.id.lcs_share_cover_arround);
        //取消按钮
        mCloseImage = mMainView.findViewById(R.id.lcs_share_close_iv);
        mCloseImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                // The key is built as VIDEO_SHARE_NORMAL, an underscore and the prefix, e.g.
                // "share_normal_type_from_video_list", the same key that showLottieView checks.
                PrefUtil.put(context, VIDEO_SHARE_NORMAL + "_" + mFromType, System.currentTimeMillis());
                if(null != mShareListner)
                    mShareListner.onDissmiss();
            }
        });

        mShareLottieView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mShareLottieView) {
                    // The icon goes back to its idle big-small loop and the dialog and close
                    // button are hidden before the schedule stops, so no expanded state stays on
                    // screen once messages end.
                    mShareLottieView.pauseAnimation();
                    mShareLottieView.clearAnimation();
                    mShareLottieView.setAnimation(R.raw.wx_big_small_lottie);
                    mShareLottieView.playAnimation();
                    mShareDialogLottieView.setVisibility(INVISIBLE);
                    mCloseImage.setVisibility(INVISIBLE);
                    mShareDialogLottieView.pauseAnimation();
                    mShareDialogLottieView.clearAnimation();
                }
                stopHandler();
                if (null != mShareListner)
                    mShareListner.onShareClick();
            }
        });

        // Same reset as an icon tap, but reports onPopShareClick so the host can tell a tap on the
        // expanded dialog from one on the icon.
        mShareDialogLottieView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mShareLottieView) {
                    mShareLottieView.pauseAnimation();
                    mShareLottieView.clearAnimation();
                    mShareLottieView.setAnimation(R.raw.wx_big_small_lottie);
                    mShareLottieView.playAnimation();
                    mShareDialogLottieView.setVisibility(INVISIBLE);
                    mCloseImage.setVisibility(INVISIBLE);
                    mShareDialogLottieView.pauseAnimation();
                    mShareDialogLottieView.clearAnimation();
                }
                stopHandler();
                if(null != mShareListner)
                    mShareListner.onPopShareClick();
            }
        });
    }

    //判断时间戳是否是今天
    private boolean isSameDay(long last){
        // A missing preference is read with the default 0, so 0 counts as never closed.
        if(0 == last)
            return false;
        Date lastDate = new Date(last);
        Date nowDate = new Date();
        // Both calendars use the default time zone, so 23:59 yesterday and 00:01 today are
        // different days although only two minutes apart.
        Calendar lastCall = Calendar.getInstance();
        Calendar nowCall = Calendar.getInstance();
        lastCall.setTime(lastDate);
        nowCall.setTime(nowDate);
        return nowCall.get(Calendar.YEAR) == lastCall.get(Calendar.YEAR)
                && nowCall.get(Calendar.MONTH) == lastCall.get(Calendar.MONTH)
                && nowCall.get(Calendar.DAY_OF_MONTH) == lastCall.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Read once, when showLottieView posts the first message; changing it later does not move that
     * message.
     */
    public void setSecondFirstShowWx(int secondFirstShowWx){
        this.secondFirstShowWx = secondFirstShowWx;
    }

    /**
     * Read when VIDEO_SHOW_DELAY is handled, to time the first expansion after the icon appears.
     */
    public void setSecondFirstToTurn(int secondFirstToTurn){
        this.secondFirstToTurn = secondFirstToTurn;
    }

    /**
     * Read each time an expansion happens, as the delay before its collapse.
     */
    public void setSecondTurnAround(int secondTurnAround){
        this.secondTurnAround = secondTurnAround;
    }

    /**
     * Read each time VIDEO_SHOW_TURN_AROUND is handled, as the delay before the next check.
     */
    public void setSecondOnce(int secondOnce) {
        this.secondOnce = secondOnce;
    }

    public void setShareListner(ShareLottieDissmissListener shareListner) {
        mShareListner = shareListner;
    }

    /**
     * Prefix of the per-entry key that records when the close button was last used.
     */
    private static final String VIDEO_SHARE_NORMAL = "share_normal_type";

    /**
     * Message codes for the shared handler; each case posts the next step itself.
     */
    private static final int VIDEO_SHOW_TURN_AROUND = 1;
    private static final int VIDEO_RETURN_NORMAL = 2;
    private static final int VIDEO_SHOW_DELAY = 3;

    /**
     * Epoch millis of the last collapse, timed or interrupted; 0 means none, which always passes
     * the 30-second gap check.
     */
    private long lastShowTime = 0;

    //下一次ui消息来的时候判断user是否点击
    private boolean hasBeenInterapt = false;

    //先停掉这次展开消息，再等下一次消息判断是否要展开
    public void interaptShareTipsAnim(){
        // Acts when the close button is visible, which the expand step sets together with the
        // dialog.
        if(mCloseImage.getVisibility() == View.VISIBLE){
            // Makes the pending VIDEO_RETURN_NORMAL return early, so the collapse below is not
            // replayed and the time is not recorded a second time.
            hasBeenInterapt = true;
            if(null != mShareListner)
                mShareListner.setShowTime(System.currentTimeMillis());
            // An interrupted expansion counts as shown, so the next expansion still has to wait
            // for the 30-second gap.
            lastShowTime = System.currentTimeMillis();
            if(null != mShareLottieView){
                mCloseImage.setVisibility(INVISIBLE);
                mShareDialogLottieView.pauseAnimation();
                mShareDialogLottieView.clearAnimation();
                mShareDialogLottieView.setAnimation(R.raw.wx_dialog_dissmiss);
                mShareDialogLottieView.playAnimation();
                mShareDialogLottieView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener removes itself, so repeated collapses do not pile up
                        // listeners that would all rerun the reset.
                        mShareDialogLottieView.removeAnimatorListener(this);
                        if(null != mShareLottieView){
                            mShareLottieView.pauseAnimation();
                            mShareLottieView.clearAnimation();
                            mShareLottieView.setAnimation(R.raw.wx_big_small_lottie);
                            mShareLottieView.playAnimation();
                            mShareDialogLottieView.setVisibility(INVISIBLE);
                            mCloseImage.setVisibility(INVISIBLE);
                            mShareDialogLottieView.pauseAnimation();
                            mShareDialogLottieView.clearAnimation();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching any instance clears the shared handler and its queued messages; the cycle only
        // runs again after a new showLottieView call.
        if(null != myHandler){
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }

    /**
     * showLottieView resets lastShowTime to 0, so a value set here only affects the gap check if
     * it is set after the cycle starts.
     */
    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    @SuppressLint("HandlerLeak")
    public boolean showLottieView(String prefix){

        // Stays hidden and returns false when the close button was used for this prefix earlier on
        // the same calendar day.
        if(PrefUtil.contains(context, VIDEO_SHARE_NORMAL + "_" + prefix) &&
                isSameDay((Long) PrefUtil.get(context, VIDEO_SHARE_NORMAL + "_" + prefix, 0l))){
            setVisibility(GONE);
            return false;
        }

        // Stored so the close button writes its timestamp under this same prefix.
        mFromType = prefix;
        if(null == mShareLottieView){
            setVisibility(GONE);
            return false;
        }
        // Drops any schedule already running, including one started by another instance, before
        // building the new one.
        if(null != myHandler){
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }

        // Fresh state, so the first expansion is not held back by an older show time or interrupt.
        lastShowTime = 0;
        hasBeenInterapt = false;
        // A Handler built with no arguments uses the current thread's Looper, so this must run on
        // a thread that has one, normally the main thread.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case VIDEO_SHOW_TURN_AROUND:
                        // With the defaults 10, 10, 10 and 60: the icon appears at 10 s, it
                        // expands at 20 s and collapses at 30 s; the check at 80 s sees a 50 s gap
                        // and expands again. With secondOnce set to 30, the check at 50 s sees
                        // only 20 s and waits until 80 s.
                        if(null != mShareLottieView){
                            //距上次展示超过30秒才展开
                            if(System.currentTimeMillis() - lastShowTime > 30000){
                                mShareLottieView.pauseAnimation();
                                mShareLottieView.clearAnimation();
                                mShareLottieView.setAnimation(R.raw.wx_turn_around_lottie);
                                mShareLottieView.playAnimation();
                                mShareDialogLottieView.setVisibility(VISIBLE);
                                mCloseImage.setVisibility(VISIBLE);
                                mShareDialogLottieView.setAnimation(R.raw.wx_dialog_show);
                                mShareDialogLottieView.playAnimation();

                                // The collapse and the next check are both posted from this
                                // moment, after secondTurnAround and secondOnce seconds.
                                if(null != myHandler){
                                    final Message goToNormal = myHandler.obtainMessage();
                                    goToNormal.what = VIDEO_RETURN_NORMAL;
                                    myHandler.sendMessageDelayed(goToNormal, secondTurnAround * 1000);

                                    final Message nextMessage = myHandler.obtainMessage();
                                    nextMessage.what = VIDEO_SHOW_TURN_AROUND;
                                    myHandler.sendMessageDelayed(nextMessage, secondOnce * 1000);
                                }
                            }else{
                                // The gap is too short, so nothing is shown and only the next
                                // check is posted, which keeps the chain alive.
                                if(null != myHandler){
                                    //不满30秒，直接发送下一次展示
                                    final Message nextMessage = myHandler.obtainMessage();
                                    nextMessage.what = VIDEO_SHOW_TURN_AROUND;
                                    myHandler.sendMessageDelayed(nextMessage, secondOnce * 1000);
                                }
                            }
                        }
                        break;
                    case VIDEO_RETURN_NORMAL:
                        // The interrupt already collapsed the dialog and recorded the time, so the
                        // flag is used up here and nothing more is done.
                        if(hasBeenInterapt){
                            hasBeenInterapt = false;
                            return;
                        }

                        if(null != mShareListner)
                            mShareListner.setShowTime(System.currentTimeMillis());
                        // This time feeds the 30-second gap check on the next
                        // VIDEO_SHOW_TURN_AROUND.
                        lastShowTime = System.currentTimeMillis();

                        if(null != mShareLottieView){
                            mCloseImage.setVisibility(INVISIBLE);
                            mShareDialogLottieView.pauseAnimation();
                            mShareDialogLottieView.clearAnimation();
                            mShareDialogLottieView.setAnimation(R.raw.wx_dialog_dissmiss);
                            mShareDialogLottieView.playAnimation();
                            mShareDialogLottieView.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // One-shot listener, for the same reason as in
                                    // interaptShareTipsAnim.
                                    mShareDialogLottieView.removeAnimatorListener(this);
                                    if(null != mShareLottieView){
                                        mShareLottieView.pauseAnimation();
                                        mShareLottieView.clearAnimation();
                                        mShareLottieView.setAnimation(R.raw.wx_big_small_lottie);
                                        mShareLottieView.playAnimation();
                                        mShareDialogLottieView.setVisibility(INVISIBLE);
                                        mCloseImage.setVisibility(INVISIBLE);
                                        mShareDialogLottieView.pauseAnimation();
                                        mShareDialogLottieView.clearAnimation();
                                    }
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {
                                }
                            });
                        }
                        break;
                    case VIDEO_SHOW_DELAY:
                        // First step of the cycle: the icon is shown, and only after that is the
                        // first expansion posted.
                        if(null != mShareLottieView){
                            if(null != mShareListner)
                                mShareListner.startShowShare();
                            mShareLottieView.setAnimation(R.raw.wx_big_small_lottie);
                            mShareLottieView.playAnimation();

                            // The icon is shown here; the turn-around cycle then runs until
                            // stopHandler or a detach ends it.
                            setVisibility(VISIBLE);
                            if(null != mShareListner)
                                mShareListner.onPopShow();

                            if(null != myHandler){
                                final Message nextMessage = myHandler.obtainMessage();
                                nextMessage.what = VIDEO_SHOW_TURN_AROUND;
                                myHandler.sendMessageDelayed(nextMessage, secondFirstToTurn * 1000);
                            }
                        }
                        break;
                }
            }
        };
        // The cycle starts here; if no message is posted, the view stays as it is.
        if(null != myHandler){
            final Message nextMessage = myHandler.obtainMessage();
            nextMessage.what = VIDEO_SHOW_DELAY;
            myHandler.sendMessageDelayed(nextMessage, secondFirstShowWx * 1000);
        }
        // Replaces the icon listener set in init with one that behaves the same way.
        mShareLottieView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mShareLottieView) {
                    mShareLottieView.pauseAnimation();
                    mShareLottieView.clearAnimation();
                    mShareLottieView.setAnimation(R.raw.wx_big_small_lottie);
                    mShareLottieView.playAnimation();
                    mShareDialogLottieView.setVisibility(INVISIBLE);
                    mCloseImage.setVisibility(INVISIBLE);
                    mShareDialogLottieView.pauseAnimation();
                    mShareDialogLottieView.clearAnimation();
                }
                stopHandler();
                if (null != mShareListner)
                    mShareListner.onShareClick();
            }
        });
        return true;
    }

    /**
     * Clears the shared schedule without changing visibility; any animation already playing keeps
     * playing.
     */
    public void stopHandler() {
        if(null != myHandler){
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
    }
}
