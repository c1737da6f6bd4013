/*
 * Animates praise hearts in a HeartHonorLayout, either one at a time through addPraise() or as
 * timed bursts driven by a CountDownTimer. A burst takes the model's count, picks a total duration
 * and a tick interval, and adds one heart per tick. Bursts that arrive while a timer is running
 * are queued in mLikeList and played in arrival order as each one finishes. stop() and detaching
 * from the window cancel the timer, so the next addPraise(model) starts playing at once.
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sina.licaishicircle.AlivcLiveRoom.heart.HeartHonorLayout;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.AlivcPraiseShowModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 点赞数组
 */
public class AlivcLikeView extends RelativeLayout {
    private HeartHonorLayout heartHonorLayout;
    /**
     * Pending bursts. Entries are added only while countDownTimer is non-null and are taken from
     * the front in onFinish.
     */
    private List<AlivcPraiseShowModel> mLikeList=new ArrayList<>();

    /**
     * Non-null while a burst is playing; addPraise(model) checks it to decide between queueing and
     * playing.
     */
    private CountDownTimer countDownTimer;
    private Random mRandom=new Random();
    public AlivcLikeView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater lif = LayoutInflater.from(getContext().getApplicationContext());
        View view = lif.inflate(R.layout.alivc_room_like_view, this, true);
        heartHonorLayout = view.findViewById(R.id.praise_layout);
    }

    /**
     * Picks one of three click drawables with equal odds. The default branch is never reached,
     * because nextInt(3) returns only 0 to 2.
     */
    private int randomColor(){
        int random = mRandom.nextInt(3);
        switch (random){
            case 0:
            default:
                return R.drawable.live_praise_click_orange;
            case 1:
                return R.drawable.live_praise_click_red;
            case 2:
                return R.drawable.live_praise_click_yellow;

        }
    }
    /**
     * Same scheme, picking from the drawable set used for bursts whose from value is 0.
     */
    private int randomOtherColor(){
        int random = mRandom.nextInt(3);
        switch (random){
            case 0:
            default:
                return R.drawable.live_praise_other_first;
            case 1:
                return R.drawable.live_praise_other_sec;
            case 2:
                return R.drawable.live_praise_other_third;
        }
    }

    /**
     * Adds one heart right away and does not touch the burst timer or the queue.
     */
    public void addPraise(){
        heartHonorLayout.addHeartDrawable(randomColor());
    }
    public AlivcLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AlivcLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the timer from ticking hearts into a view that is no longer
        // attached.
        super.onDetachedFromWindow();
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    public void showPraise(final AlivcPraiseShowModel showCount){
        int num = showCount.getNum();
        // Duration tiers: num 5 gives 2000 ms, num 10 to 30 give 5000 ms, and num 31 or more gives
        // 8000 ms.
        int time=num<10?2000:(num<=30?5000:8000);
        // The interval spreads hearts across the burst, e.g. 20 likes: 5000 / 20 = 250 ms per
        // heart. A num below 1 is treated as 1.
        int space=time/Math.max(num,1);
        // One heart is added per tick, so a burst shows roughly num hearts, e.g. num 5 gives a 400
        // ms interval over 2000 ms.
        countDownTimer=new CountDownTimer(time,space) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A from value of 0 uses the other-color set; any other value uses the click set.
                if(showCount.getFrom()==0){
                    heartHonorLayout.addHeartDrawable(randomOtherColor());
                }else {
                    heartHonorLayout.addHeartDrawable(randomColor());
                }
            }

            @Override
            public void onFinish() {
                // Chains to the next queued burst in first-in order. showPraise replaces
                // countDownTimer, so it stays non-null and new arrivals keep queueing.
                if(mLikeList!=null&&mLikeList.size()>0){
                    AlivcPraiseShowModel praiseShowModel = mLikeList.get(0);
                    mLikeList.remove(0);
                    showPraise(praiseShowModel);
                }else {
                    // With the queue empty, stop() nulls the timer so the next addPraise(model)
                    // plays immediately.
                    stop();
                }
            }
        };
        countDownTimer.start();
    }

    public void stop(){
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    /**
     * While a burst is running, the model is queued instead of starting a second, overlapping
     * timer.
     */
    public void addPraise(AlivcPraiseShowModel showCount){
        if(countDownTimer!=null){
            mLikeList.add(showCount);
        }else {
            showPraise(showCount);
        }

    }
}
