/*
 * Guide popup for sign-in, task and box prompts, whose text and pointing arrow are chosen once
 * from the type passed to the constructor. showAtLocationByAnim shows it with a scale-up
 * animation, then arms a five-second timer that calls close. close plays the reverse scale-down
 * and dismisses when the animation ends. The close icon takes the same animated path, while a tap
 * on the cover dismisses at once. mCloseTimer ties these together so a timer from an earlier
 * showing cannot close a later one.
 */
package com.sina.licaishicircle.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;

import java.util.Timer;
import java.util.TimerTask;

public class AlivcSignPop extends PopupWindow {
    private View    popview;

    /**
     * 打开签到
     */
    public static final int ALIVC_SIGN_OPEN = 1;
    /**
     * 重复签到
     */
    public static final int ALIVC_SIGN_ALREADY_OPEN = 2;
    /**
     * 前往做任务
     */
    public static final int ALIVC_TASK_FIRST = 3;
    /**
     * 任务完成领取盈币
     */
    public static final int ALIVC_TASK_DONE = 4;
    /**
     * 宝箱引导
     */
    public static final int ALIVC_BOX_GUIDE = 5;

    private ImageView mTaskArrow;
    private ImageView mTaskDoneArrow;
    private ImageView mSignArrow;
    private ImageView mBoxArrow;
    private RelativeLayout mCover;
    /**
     * Read only during init, so changing the prompt after construction has no effect. A value
     * outside the five constants matches no case and keeps the layout's default text and arrow
     * visibility.
     */
    private int nowType = ALIVC_SIGN_OPEN;
    private Context mContext;
    /**
     * Timer of the current showing. It is set when the scale-up ends, cancelled at the start of
     * the next show, and compared by identity in the posted close task.
     */
    private Timer mCloseTimer;

    public AlivcSignPop(Context context, int type) {
        super(context);
        mContext = context;
        nowType = type;
        init();
    }

    private void init() {
        if(mContext!=null){
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(layoutInflater!=null){
                popview = layoutInflater.inflate(R.layout.alivc_sign_pop, null);
                TextView popContentTv = (TextView) popview.findViewById(R.id.control_pop_content);
                ImageView closeIv = (ImageView) popview.findViewById(R.id.close_iv);
                // The cover is the tappable area that reports onTaskContentClick. Of the four
                // arrows below, each case of the switch makes exactly one visible.
                mCover = (RelativeLayout) popview.findViewById(R.id.cover);
                //做任务流程
                mTaskArrow = (ImageView) popview.findViewById(R.id.arrow_task);
                //完成任务流程
                mTaskDoneArrow = (ImageView) popview.findViewById(R.id.arrow_task_done);
                //其他
                mSignArrow = (ImageView) popview.findViewById(R.id.arrow_other);
                //宝箱
                mBoxArrow = (ImageView) popview.findViewById(R.id.arrow_box);
                //设置View
                setContentView(popview);

                switch (nowType) {
                    case ALIVC_SIGN_OPEN:
                        popContentTv.setText("勋章已点亮");
                        mTaskArrow.setVisibility(View.GONE);
                        mSignArrow.setVisibility(View.VISIBLE);
                        mBoxArrow.setVisibility(View.GONE);
                        mTaskDoneArrow.setVisibility(View.GONE);
                        closeIv.setVisibility(View.VISIBLE);
                        break;
                    case ALIVC_SIGN_ALREADY_OPEN:
                        popContentTv.setText("每日观看点亮勋章");
                        mTaskArrow.setVisibility(View.GONE);
                        mSignArrow.setVisibility(View.VISIBLE);
                        mBoxArrow.setVisibility(View.GONE);
                        mTaskDoneArrow.setVisibility(View.GONE);
                        closeIv.setVisibility(View.VISIBLE);
                        break;
                    case ALIVC_TASK_FIRST:
                        popContentTv.setText("今日任务已更新，完成任务赚盈币");
                        mTaskArrow.setVisibility(View.VISIBLE);
                        mSignArrow.setVisibility(View.GONE);
                        mBoxArrow.setVisibility(View.GONE);
                        mTaskDoneArrow.setVisibility(View.GONE);
                        closeIv.setVisibility(View.VISIBLE);
                        break;
                    case ALIVC_TASK_DONE:
                        popContentTv.setText("任务完成，立即领盈币");
                        mTaskArrow.setVisibility(View.GONE);
                        mSignArrow.setVisibility(View.GONE);
                        mBoxArrow.setVisibility(View.GONE);
                        mTaskDoneArrow.setVisibility(View.VISIBLE);
                        closeIv.setVisibility(View.VISIBLE);
                        break;
                    case ALIVC_BOX_GUIDE:
                        popContentTv.setText("送你一个宝箱，开启领取奖励");
                        mTaskArrow.setVisibility(View.GONE);
                        mSignArrow.setVisibility(View.GONE);
                        mBoxArrow.setVisibility(View.VISIBLE);
                        mTaskDoneArrow.setVisibility(View.GONE);
                        // The box guide hides the close icon, so the user can only dismiss it by
                        // tapping the cover, unless the timer closes it first.
                        closeIv.setVisibility(View.GONE);
                        break;
                }

                closeIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // close() starts its animation before the listener is notified, so the
                        // popup is still visible when onCloseClick runs.
                        if(mListener!=null) {
                            close();
                            mListener.onCloseClick();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                setOutsideTouchable(false);// 设置PopupWindow可触摸区域外部
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Not focusable, so the popup does not take key input away from the window
                // underneath.
                setFocusable(false);
                setBackgroundDrawable(null);

                mCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // Reports the tap, then the line below dismisses at once without the
                        // scale-down animation; any pending timer later finds the popup not
                        // showing.
                        if (mListener != null) {
                            mListener.onTaskContentClick();
                        }
                        // 点击任意区域都关闭
                        AlivcSignPop.this.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * Scales from full size down to 20% width and 30% height over 500 ms, pivoting at 8% across
     * and at the bottom edge of the view. dismiss runs only from onAnimationEnd, so the window
     * stays up until the animation finishes. A call while not showing does nothing.
     */
    public void close() {
        if (!this.isShowing()) return;
        if (popview != null) {
            // Replaces any animation still attached to the view, such as the scale-up from
            // showAtLocationByAnim.
            popview.clearAnimation();
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.2f,1f, 0.3f, Animation.RELATIVE_TO_SELF, 0.08f,Animation.RELATIVE_TO_SELF, 1);
            scaleAnimation.setDuration(500);
            popview.setAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AlivcSignPop.this.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            scaleAnimation.start();
        }

    }


    private onAlivcControlPopListener mListener;

    public void setListener(onAlivcControlPopListener listener) {
        mListener = listener;
    }

    public interface onAlivcControlPopListener {
        void onCloseClick();

        void onTaskContentClick();
    }


    /**
     * Shows the popup at the given anchor position with the mirrored scale-up, from 20% by 30% to
     * full size over 500 ms around the same pivot. A call while already showing is ignored, and
     * nothing is shown when no view was inflated.
     */
    public void showAtLocationByAnim(View v, int gravity, int x, int y) {
        if (this.isShowing()) return;
        // Cancels a timer left from an earlier showing, for example one armed before a cover tap
        // dismissed the popup, so it cannot close this new showing.
        if (mCloseTimer != null) {
            mCloseTimer.cancel();
            mCloseTimer = null;
        }
        if (popview != null) {
            popview.clearAnimation();
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.2f, 1f,0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.08f,Animation.RELATIVE_TO_SELF, 1);
            scaleAnimation.setDuration(500);
            popview.setAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 显示5秒后自动关闭
                    final Timer timer = new Timer();
                    // The auto-close countdown starts only after the scale-up ends, so the popup
                    // stays at full size for five seconds.
                    mCloseTimer = timer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling inside run ends this one-shot timer's background thread
                            // once the task has fired.
                            timer.cancel();
                            if (AlivcSignPop.this.isShowing() && popview != null) {
                                // The timer runs on its own thread, so close is posted to the
                                // view's UI thread. The identity check there drops the close when
                                // a newer showing has replaced mCloseTimer.
                                popview.post(new Runnable() {
                                    public void run() {
                                        if (mCloseTimer == timer) {
                                            close();
                                        }
                                    }
                                });
                            }
                        }
                    }, 5000);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            showAtLocation(v, gravity, x, y);
            scaleAnimation.start();
        }

    }


}
